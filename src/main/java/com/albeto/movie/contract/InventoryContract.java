/*
 * Contract for loading inventory lists keyed by one hvId. The model returns an observable list
 * from a request map. The view either receives the list or is told through inventoryNoData that
 * there is none.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface InventoryContract {
    interface View extends BaseView {
        void showInventoryList(List<InventoryBean> inventoryList);

        void inventoryNoData();
    }

    interface Model {

        Observable<BaseListBean<InventoryBean>> getInventory(Map<String, Object> map);
    }

    interface Presenter {

        void getInventoryList(int hvId);

    }
}
