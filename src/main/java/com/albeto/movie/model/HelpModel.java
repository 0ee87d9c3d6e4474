/*
 * Submits feedback by sending the caller's parameter map to /submit/feedback under
 * Contents.BASE_URL; the returned Observable carries a string payload wrapped in BaseObjectBean.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.HelpContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class HelpModel implements HelpContract.Model {

    @Override
    public Observable<BaseObjectBean<String>> helpSubmit(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().helpSubmit(
                Contents.BASE_URL + "/submit/feedback", map);
    }
}
