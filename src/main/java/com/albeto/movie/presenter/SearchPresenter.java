/*
 * Runs a paged movie search by name through a SearchModel and forwards each non-empty page and the
 * end-of-results flag to the view. The view must be attached because showLoading runs first.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.SearchContract;
import com.albeto.movie.model.SearchModel;

import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{
    private SearchContract.Model model;

    public SearchPresenter() {
        this.model=new SearchModel();
    }

    @Override
    public void getMovieList(int page, String name) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // A null name is left out of the request, while page and the fixed size of 24 are always
        // sent.
        if (name!=null){
            publicPar.put("name",name);
        }
        publicPar.put("page",page);
        publicPar.put("size",24);
        model.searchMovie(publicPar)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<MovieBean>>(mView) {
                    @Override
                    public void success(BaseListBean<MovieBean> data) {
                        data.handleData(MovieBean.class);
                        // Results and the no-more flag are checked separately. A final page with
                        // items calls showSearchResult and then showNoMore, an empty final page
                        // calls only showNoMore, and an empty page that is not final calls
                        // nothing.
                        if (data.getData()!=null&&data.getData().size()>0){
                            mView.showSearchResult(data.getData());
                        }
                        if (data.isNoMore()){
                            mView.showNoMore();
                        }
                    }
                });
    }
}
