/*
 * Presenter base that holds the view between attachView and detachView; after detach mView is
 * null, so late callbacks must check it.
 */
package com.albeto.base.base;

import java.util.HashMap;

/**
 * MVP Presenter 基类
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    //绑定view
    public void attachView(V view) {
        this.mView = view;
    }

    //解绑view
    public void detachView() {
        this.mView = null;
    }

    //公共参数，每次请求一个新的map
    public HashMap<String, Object> getPublicPar() {
        return new HashMap<>();
    }
}
