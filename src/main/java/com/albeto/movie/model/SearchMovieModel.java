/*
 * Looks up movies by name through getMovieListByName at /videos/getSoUrl under Contents.BASE_URL,
 * forwarding the caller's parameters. Unlike SearchModel, results come back as SearchMovieBean
 * items.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.SearchMovieBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.SearchMovieContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class SearchMovieModel implements SearchMovieContract.Model {

    @Override
    public Observable<BaseListBean<SearchMovieBean>> getMovieListByName(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getMovieListByName(
                Contents.BASE_URL + "/videos/getSoUrl", map);
    }

}
