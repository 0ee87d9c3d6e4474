package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.HomeTabBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

/**
 * MVP contract for the home tabs; the view receives either the tab data or tabDataError.
 */
public interface HomeContract {
    interface View extends BaseView {
        void showTabData(HomeTabBean homeTab);

        void tabDataError();
    }

    interface Model {

        Observable<BaseObjectBean<HomeTabBean>> getHomeTabData(Map<String, Object> map);
    }

    interface Presenter {
        void getHomeTab();
    }
}
