/*
 * Contract for the splash screen. The model fetches a DomainBean via getUrl, and the view's result
 * callback carries no data.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.DomainBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public interface SplashContract {
    interface View extends BaseView {
        void result();
    }

    interface Model {

        Observable<BaseObjectBean<DomainBean>> getUrl(Map<String, Object> map);
    }

    interface Presenter {

        void getUrl();
    }
}
