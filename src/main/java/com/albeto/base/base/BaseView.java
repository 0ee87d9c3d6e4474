package com.albeto.base.base;

import autodispose2.AutoDisposeConverter;

/**
 * MVP 视图基类
 */
public interface BaseView {

    //显示加载中
    void showLoading();

    //隐藏加载中
    void hideLoading();

    //接口返回失败码
    void onFail(int code, String message);

    //网络错误
    void onError(String errMessage);

    //绑定生命周期，页面销毁时解除订阅
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
