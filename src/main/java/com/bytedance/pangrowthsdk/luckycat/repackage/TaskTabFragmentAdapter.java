/*
 * Wraps a host-supplied ITaskTabFragment so it can serve as the SDK's IPangrowthTaskTabFragment.
 * Each method logs whether the wrapped fragment exists and then forwards the call unchanged. With
 * a null wrapped fragment, getFragment returns null and the other calls do nothing.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

/**
 * 包装外部Fragment
 */
public class TaskTabFragmentAdapter implements IPangrowthTaskTabFragment {

    /**
     * Log tag used by every forwarding method.
     */
    private final String TAG = "PangrowthTabFragment";

    private ITaskTabFragment taskTabFragment;

    public TaskTabFragmentAdapter(ITaskTabFragment taskTabFragment) {
        this.taskTabFragment = taskTabFragment;
    }

    @Override
    public Fragment getFragment() {
        // A logged false means getFragment returns null below, so the tab has no fragment to show.
        LogUtil.debug(TAG,  "getFragment() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            return taskTabFragment.getFragment();
        }
        return null;
    }

    @Override
    public void onTabVisible() {
        LogUtil.debug(TAG, "onTabVisible() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabVisible();
        }
    }

    @Override
    public void onTabInvisible() {
        LogUtil.debug(TAG, "onTabInvisible() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabInvisible();
        }
    }

    @Override
    public void onTabRefresh() {
        LogUtil.debug(TAG, "onTabRefresh() " + (taskTabFragment != null));
        if (taskTabFragment != null) {
            taskTabFragment.onTabRefresh();
        }
    }

    @Override
    public void setTaskTabCallback(ITaskTabCallback taskTabCallback) {
        // Logs both presence flags; a null callback is still forwarded to the wrapped fragment.
        LogUtil.debug(TAG, "setTaskTabCallback() " + (taskTabFragment != null) + " " + (taskTabCallback != null));
        if (taskTabFragment != null) {
            taskTabFragment.setTaskTabCallback(taskTabCallback);
        }
    }
}
