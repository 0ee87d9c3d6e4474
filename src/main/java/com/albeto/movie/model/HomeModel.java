/*
 * Fetches home tab data from /home/getData under Contents.BASE_URL with the caller's parameters.
 * MovieListModel.getMovieList uses the same path through a different API method, whose result is
 * typed as a MovieListBean instead of a HomeTabBean.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.HomeTabBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.HomeContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<BaseObjectBean<HomeTabBean>> getHomeTabData(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getHomeTab(
                Contents.BASE_URL + "/home/getData", map);
    }

}
