/*
 * Loads the inventory detail list from /home/seeMore under Contents.BASE_URL through the shared
 * RetrofitClient API. The caller's parameter map is passed as is, and the Observable yields a
 * BaseListBean of InventoryDetailBean items.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryDetailBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.InventoryDetailContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class InventoryDetailModel implements InventoryDetailContract.Model {

    @Override
    public Observable<BaseListBean<InventoryDetailBean>> getInventoryDetail(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getInventoryList(
                Contents.BASE_URL + "/home/seeMore", map);
    }

}
