/*
 * Fetches the home tab data through a HomeModel held in tabModel and passes it to the view,
 * reporting a missing payload through a separate error callback. getHomeTab needs an attached view
 * because it calls showLoading first.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.HomeTabBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.HomeContract;
import com.albeto.movie.model.HomeModel;

import java.util.HashMap;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter{
    private HomeContract.Model tabModel;

    public HomePresenter() {
        this.tabModel = new HomeModel();
    }

    @Override
    public void getHomeTab() {
        mView.showLoading();
        HashMap<String, Object> publicPar = getPublicPar();
        tabModel.getHomeTabData(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseObjectBean<HomeTabBean>>(mView) {
                    @Override
                    public void success(BaseObjectBean<HomeTabBean> data) {
                        data.handleData(HomeTabBean.class);
                        // A null payload after handleData calls tabDataError and stops there, so
                        // showTabData is only ever given a non-null HomeTabBean.
                        if (data.getData()==null){
                            mView.tabDataError();
                            return;
                        }
                        mView.showTabData(data.getData());
                    }
                });
    }
}
