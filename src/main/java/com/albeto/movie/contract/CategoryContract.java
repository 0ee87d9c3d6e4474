/*
 * MVP contract for browsing movies by category. The model returns observables for the category
 * list and for a filtered movie list, each built from a request map. The view gets categories,
 * movies, or a no-more signal.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.CategoryBean;
import com.albeto.base.bean.MovieBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface CategoryContract {
    interface View extends BaseView {

        void showCategory(List<CategoryBean> categoryList);

        void showMovieList(List<MovieBean> movieList);

        void showNoMore();
    }

    interface Model {

        Observable<BaseListBean<CategoryBean>> getCategory(Map<String, Object> map);

        Observable<BaseListBean<MovieBean>> getMovieList(Map<String, Object> map);
    }

    interface Presenter {
        void getCategory();

        /**
         * Takes a page number plus five filter strings that narrow the movie list query.
         */
        void getMovieList(int page, String type, String tags, String area, String year, String sort);
    }
}
