/*
 * Drives a movie list screen through a MovieListModel with three requests: one keyed by code that
 * returns content, banner and tag lists together, a paged bottom list, and a list for a single
 * hvId and page. Each request builds on the shared public parameters and forwards only non-null
 * results. The bottom list skips showLoading, while the other two call it and so need an attached
 * view.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.MovieListContract;
import com.albeto.movie.model.MovieListModel;

import java.util.Map;

public class MovieListPresenter extends BasePresenter<MovieListContract.View> implements MovieListContract.Presenter {

    private MovieListContract.Model model;

    public MovieListPresenter() {
        this.model = new MovieListModel();
    }

    @Override
    public void getMovieList(String code) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // A null code is left out, so the request then carries only the public parameters.
        if (code != null) {
            publicPar.put("code",code);
        }
        model.getMovieList(publicPar)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseObjectBean<MovieListBean>>(mView) {
                    @Override
                    public void success(BaseObjectBean<MovieListBean> data) {
                        data.handleData(MovieListBean.class);
                        // With no payload the view gets none of the three callbacks. Otherwise
                        // contents, banners and tags are shown in that order, all from the same
                        // MovieListBean.
                        if (data.getData()==null){
                            return;
                        }
                        mView.showMovieList(data.getData().getContentList());
                        mView.showBanner(data.getData().getBannerList());
                        mView.showTab(data.getData().getTagList());
                    }
                });
    }

    @Override
    public void getBottomMovieList(int page, String code) {
        Map<String, Object> publicPar = getPublicPar();
        if (code != null) {
            // The code argument is sent under the key "type" here, not under "code" as in
            // getMovieList.
            publicPar.put("type",code);
        }
        publicPar.put("page",page);
        publicPar.put("size",24);
        // Computed before subscribing so the anonymous observer can capture it. Page 1 gives true
        // and page 2 gives false, which tells the view whether the batch came from the first page.
        boolean isFirst=page==1;
        model.getBottomMovieList(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<MovieBean>>(mView) {
                    @Override
                    public void success(BaseListBean<MovieBean> data) {
                        data.handleData(MovieBean.class);
                        if (data.getData()!=null&&data.getData().size()>0){
                            mView.showBottomMovieList(isFirst,data.getData());
                        }
                    }
                });
    }

    @Override
    public void getMovieList(int hvId, String page) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        publicPar.put("hvId",hvId);
        // Page arrives as a String and is sent as one, without the size parameter that the other
        // paged calls add.
        publicPar.put("page",page);
        model.getNewMovieList(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<MovieListBean.ContentListDTO.VideoListDTO>>(mView) {
                    @Override
                    public void success(BaseListBean<MovieListBean.ContentListDTO.VideoListDTO> data) {
                        data.handleData(MovieListBean.ContentListDTO.VideoListDTO.class);
                        if (data.getData()==null){
                            return;
                        }
                        // hvId and page are passed back with the list so the view can tell which
                        // request a response answers; a null list returns without any view call.
                        mView.showMovieListById(hvId,page,data.getData());
                    }
                });
    }
}
