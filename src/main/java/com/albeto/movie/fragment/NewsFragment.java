/*
 * Embeds a single-tab news feed from the DPSdk widget factory in this fragment's container.
 * initView finds the container, and initData builds the widget and adds its fragment there through
 * the child fragment manager. When DPSdk.factory() returns null, initData stops and the container
 * stays empty.
 */
package com.albeto.movie.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseLayoutFragment;
import com.albeto.movie.R;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * 新闻
 */
public class NewsFragment extends BaseLayoutFragment {
    private RelativeLayout rlNewsBox;

    public static NewsFragment newInstance() {
        Bundle args = new Bundle();
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentViewId(R.layout.fragment_news);
        rlNewsBox = findViewById(R.id.rl_news_box);
    }

    @Override
    protected void initData() {
        if (DPSdk.factory() == null) {
            return;
        }
        // The listener is an empty IDPNewsListener, so none of its callbacks are overridden.
        IDPWidget widget = DPSdk.factory().createNewsOneTab(DPWidgetNewsParams.obtain().setDisableLuckView(false).listener(new IDPNewsListener() {
        }));
        // The child fragment manager ties the widget fragment's lifecycle to this fragment's.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rl_news_box, widget.getFragment());
        transaction.commit();
    }
}
