// Stand-in for the LuckyCat SDK, which no registry serves: the SDK's task-tab fragment, a plain
// fragment that is its own tab; permission requests go through the fragment.
package com.bytedance.ug.sdk.luckycat.impl.base;

import androidx.fragment.app.Fragment;

import com.bytedance.ug.sdk.luckycat.api.callback.ITaskTabCallback;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

public class FragmentProxy extends Fragment implements ITaskTabFragment {
    @Override
    public Fragment getFragment() {
        return this;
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
