/*
 * MVP activity base that builds the presenter in onCreate and gives empty defaults for the
 * BaseView callbacks. It detaches the presenter before the activity is destroyed and ties Rx
 * subscriptions to ON_DESTROY.
 */
package com.albeto.base.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * MVP Activity 基类：onCreate 中先创建 presenter，页面销毁时解绑
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseLayoutActivity implements BaseView {
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass that calls super first already has its
        // presenter before it sets up views.
        initPresenter();
    }

    //创建 presenter 并绑定 view
    protected abstract void initPresenter();

    @Override
    protected void onDestroy() {
        // The null check covers a subclass whose initPresenter left presenter unset.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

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
    }

    //页面销毁时解除订阅
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }
}
