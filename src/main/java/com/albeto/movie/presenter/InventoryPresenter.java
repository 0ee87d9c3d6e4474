/*
 * Loads an inventory list, optionally narrowed to one hvId, through an InventoryModel. It passes
 * either the result or a no-data signal to the view, which must be attached because showLoading
 * runs first.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.InventoryContract;
import com.albeto.movie.model.InventoryModel;

import java.util.Map;

public class InventoryPresenter extends BasePresenter<InventoryContract.View> implements InventoryContract.Presenter{
    private InventoryContract.Model model;

    public InventoryPresenter() {
        this.model=new InventoryModel();
    }

    @Override
    public void getInventoryList(int hvId) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // Only a positive id is sent. For hvId 0 the request carries just the public parameters;
        // for hvId 7 it also carries hvId=7.
        if (hvId>0){
            publicPar.put("hvId",hvId);
        }
        model.getInventory(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<InventoryBean>>(mView) {
                    @Override
                    public void success(BaseListBean<InventoryBean> data) {
                        data.handleData(InventoryBean.class);
                        // A null or empty list calls inventoryNoData and returns before
                        // showInventoryList can run.
                        if (data.getData()==null||data.getData().size()==0) {
                            mView.inventoryNoData();
                            return;
                        }
                        mView.showInventoryList(data.getData());
                    }
                });
    }
}
