package com.albeto.movie.contract;

import com.albeto.base.base.BaseView;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayListBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

/**
 * MVP contract for the play screen: hot and related lists, plus resolving play addresses.
 */
public interface PlayContract {
    interface View extends BaseView {
        void showDayHot(List<MovieBean> contentList);

        void getPlayAddress(String url);

        void showNoMore();

        void goDetail();
        /**
         * Called when resolving an address or fetching the play list fails, so the view can react
         * instead of waiting for a url.
         */
        void getPlayAddressError();

        void playListSuccess(PlayListBean data);
    }

    interface Model {

        Observable<BaseObjectBean<PlayListBean>> getHot(Map<String, Object> map);

        Observable<BaseListBean<MovieBean>> getLike(Map<String, Object> map);

        Observable<BaseObjectBean<String>> getPlayAddress(Map<String, Object> map);
    }

    interface Presenter {

        void getHot(int id);

        void getLike(int id, String tag);

        void getPlayAddress(String url);

        void getPlayAddressNew(String path, String method, String url);
        /**
         * Overload that sends extra request fields from the map in place of a single url
         * value.
         */
        void getPlayAddressNew(String path, String method, Map<String, String> map);
    }
}
