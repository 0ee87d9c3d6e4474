/*
 * Base RxJava observer for network calls that routes results to an optional BaseView. onNext first
 * calls complete, which hides loading, then calls success when the response code equals
 * Contents.NET_SUCCESS_CODE and onFail otherwise. onError goes to error, which logs and forwards
 * the message. Each view call is skipped when the view is null.
 */
package com.albeto.base.net;

import com.albeto.base.base.BaseView;
import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseBean;
import com.albeto.base.util.LoggerUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class MyObserver<T extends BaseBean> implements Observer<T> {
    private BaseView mView;

    //构造器传入baseView
    public MyObserver(BaseView view) {
        mView = view;
    }

    //请求开始时候调用
    @Override
    public void onSubscribe(Disposable d) {

    }

    //被观察者 被观察者的请求结果回调
    @Override
    public void onNext(T t) {
        // Runs before the code check, so loading is hidden on failure codes as well as on success.
        complete(t);
        if (t.getCode() == Contents.NET_SUCCESS_CODE) {
            //直接回调成功的方法
            success(t);
        } else {
            //失败的方法
            LoggerUtil.e("接口访问错误");
            onFail(t.getCode(), t.getMsg());
        }
    }

    //被观察者错误的时候调用
    @Override
    public void onError(Throwable e) {
        error(e);

    }

    //消息分发结束的时候
    @Override
    public void onComplete() {

    }

    //成功的回调
    public abstract void success(T t);

    public void onFail(int code, String message) {
        if (mView != null) {
            mView.onFail(code, message);
        }
    }

    //结束的回调
    public void complete(T t) {
        if (mView != null) {
            mView.hideLoading();
        }
    }

    /**
     * Only the message of the Throwable reaches the view; the stack trace goes to standard error,
     * and nothing is logged when the view is null.
     */
    public void error(Throwable e) {
        if (mView != null) {
            LoggerUtil.e("------------------网络错误：");
            e.printStackTrace();
            LoggerUtil.e("------------------网络错误");
            mView.onError(e.getMessage());
        }
    }
}
