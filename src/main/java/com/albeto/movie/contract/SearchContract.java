/*
 * Contract for paged movie search by name. The model's searchMovie returns an observable list from
 * a request map. The view shows each page's results or a no-more signal.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.MovieBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface SearchContract {
    interface View extends BaseView {
        void showSearchResult(List<MovieBean> movieList);

        void showNoMore();
    }

    interface Model {

        Observable<BaseListBean<MovieBean>> searchMovie(Map<String, Object> map);
    }

    interface Presenter {
        /**
         * page and name are both sent to searchMovie, so pages can be loaded one after another for
         * the same name.
         */
        void getMovieList(int page, String name);

    }
}
