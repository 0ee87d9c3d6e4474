/*
 * Hosts a single TestContentPageFragment in test_fragment_container and passes it the position id
 * read from the launching intent under KEY_POS_ID; the id is 0 when the intent carries no extras.
 * Back presses go to the fragment first and reach the default activity handling only when the
 * fragment declines.
 */
package com.albeto.movie.ksAd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.albeto.movie.R;

public class TestContentPageFragmentActivity extends TestBaseActivity {
    private long mPosId;
    private TestBaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the layout, which must exist before show places the fragment into
        // its container.
        super.onCreate(savedInstanceState);
        AppImmersiveUtils.startImmersiveMode(this, Color.TRANSPARENT, isDarkImmersiveMode());
        handleIntent();
        show();
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null && mFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        mPosId = bundle.getLong(TestContentPageFragment.KEY_POS_ID);
    }

    public void show() {
        mFragment = TestContentPageFragment.newInstance(mPosId);
        getSupportFragmentManager().beginTransaction().replace(R.id.test_fragment_container, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_single_fragment;
    }
}
