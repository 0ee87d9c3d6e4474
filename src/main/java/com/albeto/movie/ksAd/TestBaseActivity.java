/*
 * Base for the test screens: onCreate sets the layout that the subclass names through getLayoutId,
 * so a subclass can look up its views right after calling super.onCreate.
 */
package com.albeto.movie.ksAd;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class TestBaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected boolean isDarkImmersiveMode() {
        return false;
    }
}
