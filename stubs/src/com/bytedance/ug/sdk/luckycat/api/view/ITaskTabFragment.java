// Stand-in for the LuckyCat SDK, which no registry serves: a task tab: its fragment and the tab's
// visibility events.
package com.bytedance.ug.sdk.luckycat.api.view;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;

public interface ITaskTabFragment {
    Fragment getFragment();

    void onTabVisible();

    void onTabInvisible();

    void onTabRefresh();

    void setTaskTabCallback(ITaskTabCallback callback);
}
