/*
 * Contract for looking up movies by name without paging. The model returns SearchMovieBean entries
 * from a request map. The view gets them through showMovieList, which has no empty or error
 * callback.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.SearchMovieBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface SearchMovieContract {
    interface View extends BaseView {
        void showMovieList(List<SearchMovieBean> searchMovieBeanList);
    }

    interface Model {

        Observable<BaseListBean<SearchMovieBean>> getMovieListByName(Map<String, Object> map);
    }

    interface Presenter {
        void getMovieList(String name);

    }
}
