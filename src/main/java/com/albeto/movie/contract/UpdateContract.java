/*
 * Contract for update checks. The model fetches an update log and a play-address record as
 * separate observables. The view gets an UpdateBean through showUpdateDialog.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.PlayAddressBean;
import com.albeto.base.bean.UpdateBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public interface UpdateContract {
    interface View extends BaseView {
        void showUpdateDialog(UpdateBean updateBean);
    }

    interface Model {

        Observable<BaseObjectBean<PlayAddressBean>> getPlayAddressNew(Map<String, Object> map);
        Observable<BaseObjectBean<UpdateBean>> getUpdateLog(Map<String, Object> map);
    }

    interface Presenter {

        /**
         * Takes no arguments, so any request fields must be filled in by the presenter itself.
         */
        void getPlayAddressNew();
        void getUpdateLog();
    }
}
