/*
 * Searches movies through the same /videos/getVideos endpoint and API call used by CategoryModel
 * and MovieListModel, so the search criteria must be carried in the caller's parameter map.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.SearchContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class SearchModel implements SearchContract.Model {

    @Override
    public Observable<BaseListBean<MovieBean>> searchMovie(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getMovieListByCondition(
                Contents.BASE_URL + "/videos/getVideos", map);
    }

}
