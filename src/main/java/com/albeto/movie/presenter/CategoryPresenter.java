/*
 * Builds request maps for a filtered, paged movie list and for the category list, sends them
 * through a CategoryModel made in the constructor, and hands the results to the attached view.
 * Both methods call showLoading on mView before anything else, so a view must be attached before
 * either is called. Results arrive through MyObserver subclasses whose success methods forward
 * only non-empty lists.
 */
package com.albeto.movie.presenter;

import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.CategoryBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.movie.contract.CategoryContract;
import com.albeto.movie.model.CategoryModel;

import java.util.Map;

public class CategoryPresenter extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {
    private CategoryContract.Model model;

    public CategoryPresenter() {
        model = new CategoryModel();
    }

    @Override
    public void getMovieList(int page, String type, String tags, String area, String year, String sort) {
        mView.showLoading();
        Map<String, Object> publicPar = getPublicPar();
        // Each filter is added only when non-null, so a null filter is left out of the request
        // instead of being sent as an empty value.
        if (type != null) {
            publicPar.put("type", type);
        }
        if (tags != null) {
            publicPar.put("tags", tags);
        }
        if (area != null) {
            publicPar.put("area", area);
        }
        if (year != null) {
            publicPar.put("year", year);
        }
        if (sort != null) {
            publicPar.put("sort", sort);
        }
        // Page and a fixed page size of 24 are always sent, whichever filters are set.
        publicPar.put("page", page);
        publicPar.put("size", 24);
        model.getMovieList(publicPar).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<MovieBean>>(mView) {
                    @Override
                    public void success(BaseListBean<MovieBean> data) {
                        data.handleData(MovieBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            mView.showMovieList(data.getData());
                        }
                        // The no-more check does not depend on the list check. A last page that
                        // still holds items shows them and then calls showNoMore, while an empty
                        // last page calls only showNoMore.
                        if (data.isNoMore()) {
                            mView.showNoMore();
                        }
                    }
                });
    }

    @Override
    public void getCategory() {
        mView.showLoading();
        model.getCategory(getPublicPar()).compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<BaseListBean<CategoryBean>>(mView) {
                    @Override
                    public void success(BaseListBean<CategoryBean> data) {
                        data.handleData(CategoryBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            mView.showCategory(data.getData());
                        }
                    }
                });
    }
}
