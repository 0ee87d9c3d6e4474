// Stand-in for the Kuaishou content SDK, which no registry serves: a feed page whose fragment is
// plain.
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public class KsFeedPage {
    private final Fragment fragment;

    KsFeedPage(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
