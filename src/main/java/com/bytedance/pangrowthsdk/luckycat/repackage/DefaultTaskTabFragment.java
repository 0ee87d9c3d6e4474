/*
 * Placeholder task tab: getFragment supplies a DefaultFragment, and the visibility, refresh and
 * callback hooks do nothing.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.impl.fragment.DefaultFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public class DefaultTaskTabFragment implements IPangrowthTaskTabFragment {

    /**
     * Not cached, so each call returns a new fragment instance.
     */
    @Override
    public Fragment getFragment() {
        return new DefaultFragment();
    }

    @Override
    public void onTabVisible() {

    }

    @Override
    public void onTabInvisible() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback callback) {

    }
}
