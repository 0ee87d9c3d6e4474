/*
 * Three requests under Contents.BASE_URL, each forwarding the caller's parameters. getHot fetches
 * a PlayListBean through getVideoById at /videos/getVideosInfoByid. getPlayAddress returns a plain
 * string from /videos/getPlayerUrl, unlike UpdateModel.getPlayAddressNew, which returns a
 * PlayAddressBean from /videos/getPlayerJxUrl. getLike returns a list of MovieBean from
 * /videos/getLike.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseListBean;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.MovieBean;
import com.albeto.base.bean.PlayListBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.PlayContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class PlayModel implements PlayContract.Model {
    @Override
    public Observable<BaseObjectBean<PlayListBean>> getHot(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getVideoById(
                Contents.BASE_URL + "/videos/getVideosInfoByid", map);
    }

    @Override
    public Observable<BaseObjectBean<String>> getPlayAddress(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getPlayAddress(
                Contents.BASE_URL + "/videos/getPlayerUrl", map);
    }

    @Override
    public Observable<BaseListBean<MovieBean>> getLike(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getLike(
                Contents.BASE_URL + "/videos/getLike", map);
    }
}
