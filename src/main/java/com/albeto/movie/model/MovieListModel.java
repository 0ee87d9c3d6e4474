/*
 * Supplies three movie lists. Each is one call on the shared RetrofitClient API, addressed as
 * Contents.BASE_URL plus a fixed path and given the caller's parameters.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.MovieListBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.MovieListContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class MovieListModel implements MovieListContract.Model {

    @Override
    public Observable<BaseObjectBean<MovieListBean>> getMovieList(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getMovieList(
                Contents.BASE_URL + "/home/getData", map);
    }

    @Override
    public Observable<BaseListBean<MovieListBean.ContentListDTO.VideoListDTO>> getNewMovieList(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getNewMovieList(
                Contents.BASE_URL + "/home/titlePage", map);
    }

    @Override
    public Observable<BaseListBean<MovieBean>> getBottomMovieList(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getMovieListByCondition(
                Contents.BASE_URL + "/videos/getVideos", map);
    }
}
