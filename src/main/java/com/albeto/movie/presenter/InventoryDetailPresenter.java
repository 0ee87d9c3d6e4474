/*
 * Loads the detail list for one inventory id through an InventoryDetailModel and shows it on the
 * view, or tells the view there is no data. getInventoryDetail calls showLoading first, so a view
 * must be attached.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.InventoryDetailBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.InventoryDetailContract;
import com.albeto.movie.model.InventoryDetailModel;

import java.util.Map;

public class InventoryDetailPresenter extends BasePresenter<InventoryDetailContract.View> implements InventoryDetailContract.Presenter{
    private InventoryDetailContract.Model model;

    public InventoryDetailPresenter() {
        this.model=new InventoryDetailModel();
    }

    @Override
    public void getInventoryDetail(int hvId) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // hvId is always sent, including zero or negative values, unlike InventoryPresenter, which
        // drops ids that are not positive.
        publicPar.put("hvId",hvId);
        model.getInventoryDetail(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<InventoryDetailBean>>(mView) {
                    @Override
                    public void success(BaseListBean<InventoryDetailBean> data) {
                        data.handleData(InventoryDetailBean.class);
                        // Null and empty lists are handled the same way: both call noData, so
                        // showInventoryList never gets an empty list.
                        if (data.getData()==null||data.getData().size()==0){
                            mView.noData();
                            return;
                        }
                        mView.showInventoryList(data.getData());
                    }
                });
    }
}
