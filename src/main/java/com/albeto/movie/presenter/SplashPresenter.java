/*
 * Requests the server's domain name at splash time and, when a non-empty one comes back,
 * overwrites the global Contents.BASE_URL. The view is asked to show loading first and is told to
 * continue through result() once the request finishes or fails.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.DomainBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.base.util.StringUtil;
import com.albeto.movie.contract.SplashContract;
import com.albeto.movie.model.SplashModel;

import java.util.HashMap;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    private SplashContract.Model model;

    public SplashPresenter() {
        super();
        model = new SplashModel();
    }

    @Override
    public void getUrl() {
        // Returns silently when no view is attached, so no loading indicator is shown and no
        // request starts.
        if(mView == null)
            return;
        mView.showLoading();
        HashMap<String, Object> map = getPublicPar();
        model.getUrl(map).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new MyObserver<BaseObjectBean<DomainBean>>(mView) {
            @Override
            public void success(BaseObjectBean<DomainBean> baseObjectBean) {
                if(mView == null)
                    return;
                baseObjectBean.handleData(DomainBean.class);
                // BASE_URL keeps its previous value when the data is null or the domain name is
                // empty.
                if (baseObjectBean.getData() != null && !StringUtil.isEmpty(baseObjectBean.getData().getDomainName()))
                    Contents.BASE_URL = baseObjectBean.getData().getDomainName();

            }

            @Override
            public void complete(BaseObjectBean<DomainBean> baseObjectBean) {
                if(mView == null)
                    return;
                super.complete(baseObjectBean);
                // Both complete and error end in result(), so the splash flow moves on whether or
                // not the domain lookup succeeded.
                mView.result();
            }

            @Override
            public void error(Throwable e) {
                if(mView == null)
                    return;
                super.error(e);
                mView.result();
            }
        });
    }
}
