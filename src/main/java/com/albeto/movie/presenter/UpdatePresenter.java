/*
 * Runs two independent server requests with the shared public parameters. One fetches the latest
 * release info and asks the view to show an update dialog when its version number is newer. The
 * other stores the returned play-address data in the static MyApplication.playAddressBean for
 * other code to read.
 */
package com.albeto.movie.presenter;

import com.alibaba.fastjson.JSON;
import com.albeto.base.base.BasePresenter;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.PlayAddressBean;
import com.albeto.base.bean.UpdateBean;
import com.albeto.base.net.MyObserver;
import com.albeto.base.net.RxScheduler;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.contract.UpdateContract;
import com.albeto.movie.model.UpdateModel;

import java.util.HashMap;

public class UpdatePresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {

    private final UpdateContract.Model model;

    public UpdatePresenter() {
        super();
        model = new UpdateModel();
    }

    @Override
    public void getUpdateLog() {
        // There is no attached-view check here, so this must only be called while a view is
        // attached, since mView is dereferenced for bindAutoDispose.
        HashMap<String, Object> map = getPublicPar();
        model.getUpdateLog(map).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new MyObserver<BaseObjectBean<UpdateBean>>(mView) {
            @Override
            public void success(BaseObjectBean<UpdateBean> baseObjectBean) {
                baseObjectBean.handleData(UpdateBean.class);
                LoggerUtil.e("更新接口" + JSON.toJSONString(baseObjectBean.getData()));
                if (baseObjectBean.getData() == null)
                    return;
                // A missing version number counts as 0, so null or 12 shows nothing while 14 shows
                // the dialog.
                Integer version = baseObjectBean.getData().getVersionNumber() != null ? baseObjectBean.getData().getVersionNumber() : 0;
                // 13 is the version of this build; only newer versions trigger the dialog
                if (version > 13)
                    mView.showUpdateDialog(baseObjectBean.getData());

            }
        });
    }

    @Override
    public void getPlayAddressNew() {
        HashMap<String, Object> map = getPublicPar();
        model.getPlayAddressNew(map).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new MyObserver<BaseObjectBean<PlayAddressBean>>(mView) {
            @Override
            public void success(BaseObjectBean<PlayAddressBean> baseObjectBean) {
                baseObjectBean.handleData(PlayAddressBean.class);
                // Overwrites the shared value on each success, including with null when getData
                // returns null.
                MyApplication.playAddressBean = baseObjectBean.getData();
            }
        });
    }
}
