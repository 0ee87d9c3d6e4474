package com.albeto.base.net;

import static org.junit.Assert.assertEquals;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseObjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class MyObserverTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void nonSuccessCodeGoesToOnFail() {
        Observable.just(reply(500, "服务器错误")).subscribe(observer());

        assertEquals("[hideLoading, onFail 500 服务器错误]", calls.toString());
    }

    private MyObserver<BaseObjectBean<String>> observer() {
        return new MyObserver<BaseObjectBean<String>>(new RecordingView()) {
            @Override
            public void success(BaseObjectBean<String> bean) {
                calls.add("success " + bean.getMsg());
            }
        };
    }

    private static BaseObjectBean<String> reply(int code, String msg) {
        BaseObjectBean<String> bean = new BaseObjectBean<>();
        bean.setCode(code);
        bean.setMsg(msg);
        return bean;
    }

    private class RecordingView implements BaseView {
        @Override
        public void showLoading() {
            calls.add("showLoading");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void onFail(int code, String message) {
            calls.add("onFail " + code + " " + message);
        }

        @Override
        public void onError(String errMessage) {
            calls.add("onError " + errMessage);
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return null;
        }
    }
}
