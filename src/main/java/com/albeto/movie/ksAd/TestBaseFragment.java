/*
 * Base fragment whose onBackPressed returns false, so back is not consumed unless a subclass
 * overrides it.
 */
package com.albeto.movie.ksAd;

import androidx.fragment.app.Fragment;

public abstract class TestBaseFragment extends Fragment {

    public boolean onBackPressed() {
        return false;
    }
}
