// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the plain empty fragment of a
// task tab that the host gives no fragment for.
package com.bytedance.pangrowthsdk.luckycat.impl.fragment;

import androidx.fragment.app.Fragment;

public class DefaultFragment extends Fragment {
}
