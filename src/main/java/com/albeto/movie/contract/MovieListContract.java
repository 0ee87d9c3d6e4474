/*
 * Contract for a movie-list page. The model returns three things: the page's tabs, banners and
 * sections in one MovieListBean, a video list for a single section, and a paged bottom list. The
 * view has a callback for each of these, so one section can be reloaded without redrawing the
 * whole page.
 */
package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

public interface MovieListContract {
    interface View extends BaseView {
        void showTab(List<MovieListBean.ContentListDTO> contentList);

        void showBanner(List<MovieListBean.BannerListDTO> bannerList);

        void showMovieList(List<MovieListBean.ContentListDTO> contentList);

        /**
         * Lets the view refresh only the section with this hvId with the movies fetched for that
         * page.
         */
        void showMovieListById(int hvId, String page, List<MovieListBean.ContentListDTO.VideoListDTO> beanList);

        /**
         * isFirst tells the view whether this is the first page of the bottom list.
         */
        void showBottomMovieList(boolean isFirst, List<MovieBean> contentList);

    }

    interface Model {

        Observable<BaseObjectBean<MovieListBean>> getMovieList(Map<String, Object> map);

        Observable<BaseListBean<MovieListBean.ContentListDTO.VideoListDTO>> getNewMovieList(Map<String, Object> map);

        Observable<BaseListBean<MovieBean>> getBottomMovieList(Map<String, Object> map);
    }

    interface Presenter {
        /**
         * Loads the whole page for an id. The overload below loads only one section's videos for
         * hvId and page.
         */
        void getMovieList(String id);

        void getMovieList(int hvId, String page);

        /**
         * Takes a numeric page and a code that selects which bottom list to fetch.
         */
        void getBottomMovieList(int page, String code);
    }
}
