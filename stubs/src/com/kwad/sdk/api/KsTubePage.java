// Stand-in for the Kuaishou content SDK, which no registry serves: a tube (series) page whose
// fragment is plain.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsTubePage {
    private final Fragment fragment;

    KsTubePage(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
