/*
 * Contract for loading the detail entries of one inventory, selected by hvId. The model returns an
 * observable list built from a request map. The view receives the entries through
 * showInventoryList or an empty signal through noData.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryDetailBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface InventoryDetailContract {
    interface View extends BaseView {
        void showInventoryList(List<InventoryDetailBean> inventoryDetailList);

        void noData();
    }

    interface Model {

        Observable<BaseListBean<InventoryDetailBean>> getInventoryDetail(Map<String, Object> map);
    }

    interface Presenter {

        void getInventoryDetail(int hvId);

    }
}
