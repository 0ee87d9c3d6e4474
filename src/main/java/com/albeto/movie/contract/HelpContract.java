/*
 * Contract for submitting help feedback. It passes a type and content through helpSubmit, and the
 * view exposes submitSuccess.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseObjectBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public interface HelpContract {
    interface View extends BaseView {
        void submitSuccess();
    }

    interface Model {

        Observable<BaseObjectBean<String>> helpSubmit(Map<String, Object> map);
    }

    interface Presenter {

        void submit(String type, String content);
    }
}
