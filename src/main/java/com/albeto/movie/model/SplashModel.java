/*
 * Requests a DomainBean through getUrlTop. Unlike the other models, it builds no URL from
 * Contents.BASE_URL and passes only the caller's parameter map.
 */
package com.albeto.movie.model;

import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.DomainBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.SplashContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class SplashModel implements SplashContract.Model {

    @Override
    public Observable<BaseObjectBean<DomainBean>> getUrl(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getUrlTop(map);
    }
}
