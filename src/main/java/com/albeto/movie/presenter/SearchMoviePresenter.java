/*
 * Looks up movies by name through a SearchMovieModel and passes a non-empty result list to the
 * view. getMovieList calls showLoading first, so a view must be attached.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.SearchMovieBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.SearchMovieContract;
import com.albeto.movie.model.SearchMovieModel;

import java.util.Map;

public class SearchMoviePresenter extends BasePresenter<SearchMovieContract.View> implements SearchMovieContract.Presenter{

    private SearchMovieContract.Model model;

    public SearchMoviePresenter() {
        this.model=new SearchMovieModel();
    }

    @Override
    public void getMovieList(String name) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // The name is put even when null, and no page or size is sent, unlike in SearchPresenter.
        publicPar.put("name",name);
        model.getMovieListByName(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<SearchMovieBean>>(mView) {
                    @Override
                    public void success(BaseListBean<SearchMovieBean> data) {
                        data.handleData(SearchMovieBean.class);
                        // A null or empty result makes no view call at all; there is no separate
                        // empty callback here.
                        if (data.getData()!=null&&data.getData().size()>0){
                            mView.showMovieList(data.getData());
                        }
                    }
                });
    }
}
