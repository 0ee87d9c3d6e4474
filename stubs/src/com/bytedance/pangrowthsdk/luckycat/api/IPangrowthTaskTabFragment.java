// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: a task tab that the host hands
// to the SDK: its fragment and the tab's visibility events.
package com.bytedance.pangrowthsdk.luckycat.api;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface IPangrowthTaskTabFragment {
    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback callback);
}
