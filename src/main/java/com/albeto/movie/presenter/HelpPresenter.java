/*
 * Sends a help submission made of a type and some content through a HelpModel, and tells the view
 * when the server accepts it; submit calls showLoading first, so a view must be attached.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.HelpContract;
import com.albeto.movie.model.HelpModel;

import java.util.Map;

public class HelpPresenter extends BasePresenter<HelpContract.View> implements HelpContract.Presenter{
    private HelpContract.Model model;

    public HelpPresenter() {
        this.model=new HelpModel();
    }

    @Override
    public void submit(String type, String content) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // Both values are put exactly as given, null included, unlike the optional filters in the
        // list presenters.
        publicPar.put("type",type);
        publicPar.put("content",content);
        model.helpSubmit(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseObjectBean<String>>(mView) {
                    @Override
                    public void success(BaseObjectBean<String> data) {
                        data.handleData(String.class);
                        // Loading is hidden here before submitSuccess, and the returned string
                        // goes only to handleData.
                        mView.hideLoading();
                        mView.submitSuccess();
                    }
                });
    }
}
