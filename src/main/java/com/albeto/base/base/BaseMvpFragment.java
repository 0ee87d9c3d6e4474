/*
 * MVP fragment base that creates the presenter at the start of onCreateView, then hands over to
 * the layout base, which runs initView and initData. The loading and failure callbacks are empty
 * defaults for subclasses to override.
 */
package com.albeto.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * MVP Fragment 基类：initView、initData 之前创建 presenter
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseLayoutFragment implements BaseView {
    protected P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before super.onCreateView, since that call runs initView and initData, which
        // may already use presenter.
        initPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //创建 presenter 并绑定 view
    protected abstract void initPresenter();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onFail(int code, String message) {
    }

    @Override
    public void onError(String errMessage) {
        // hideLoading is empty here, so an error hides the loading state only when a subclass
        // overrides it.
        hideLoading();
    }

    //列表在 ViewPager 中 onResume 加载，页面会被暂停，所以到 ON_DESTROY 才解除订阅
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
