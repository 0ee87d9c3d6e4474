/*
 * Fragment base that saves the inflater and container from onCreateView, runs the subclass's
 * initView and then initData, and returns the view that setContentViewId inflated; findViewById
 * searches inside that view.
 */
package com.albeto.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：onCreateView 中依次调用 initView（其中 setContentViewId 立即加载布局）和 initData
 */
public abstract class BaseLayoutFragment extends Fragment {
    private LayoutInflater inflater;
    private ViewGroup container;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initView();
        initData();
        return rootView;
    }

    //加载布局，之后即可 findViewById
    protected void setContentViewId(int layoutId) {
        // Passes attachToRoot as false because the fragment manager adds the returned view to the
        // container itself. The inflater is set only once onCreateView starts, so call this from
        // initView.
        rootView = inflater.inflate(layoutId, container, false);
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract void initView();

    protected abstract void initData();
}
