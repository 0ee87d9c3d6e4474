// Stand-in for the content (DP) SDK, which no registry serves: a widget that hands out its page
// as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
