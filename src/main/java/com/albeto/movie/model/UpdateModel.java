/*
 * Groups two calls on the shared RetrofitClient API under Contents.BASE_URL: app version update
 * info from /AppVersion/update, and a play address from /videos/getPlayerJxUrl.
 */
package com.albeto.movie.model;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.PlayAddressBean;
import com.albeto.base.bean.UpdateBean;
import com.albeto.base.net.RetrofitClient;
import com.albeto.movie.contract.UpdateContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

public class UpdateModel implements UpdateContract.Model {

    @Override
    public Observable<BaseObjectBean<UpdateBean>> getUpdateLog(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().update(
                Contents.BASE_URL + "/AppVersion/update", map);
    }

    @Override
    public Observable<BaseObjectBean<PlayAddressBean>> getPlayAddressNew(Map<String, Object> map) {
        return RetrofitClient.getInstance().getApi().getPlayAddressNew(
                Contents.BASE_URL + "/videos/getPlayerJxUrl", map);
    }
}
