/*
 * Loads the inventory list from the /find/sheet endpoint under Contents.BASE_URL through the
 * shared RetrofitClient API, forwarding the caller's parameters and returning a BaseListBean of
 * InventoryBean items.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.InventoryContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class InventoryModel implements InventoryContract.Model {
    @Override
    public Observable<BaseListBean<InventoryBean>> getInventory(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getInventory(
                Contents.BASE_URL + "/find/sheet", map);
    }
}
