/*
 * Model layer for categories. Each method returns the Observable from the shared RetrofitClient
 * API, addresses the endpoint as Contents.BASE_URL plus a fixed path, and passes the caller's
 * parameter map straight through.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.CategoryBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.CategoryContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class CategoryModel implements CategoryContract.Model {
    @Override
    public Observable<BaseListBean<MovieBean>> getMovieList(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getMovieListByCondition(
                Contents.BASE_URL + "/videos/getVideos", map);
    }

    @Override
    public Observable<BaseListBean<CategoryBean>> getCategory(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getCategory(
                Contents.BASE_URL + "/videos/getCategoryByAll", map);
    }
}
