/*
 * Adapts the host's IAccountService to the IAccountConfig the task SDK calls when it needs a
 * login. login passes the entry point as an "enter_from" entry. On success it turns the host's
 * PangrowthAccount into a LoginInfo that carries only the user id, applies the account to
 * RedPackageManager, and then reports to the SDK callback. Login state and user id come from
 * HostInfo, not from the wrapped service.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;
import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.depend.account.api.IAccountConfig;
import com.bytedance.ug.product.depend.account.api.IAccountDepend;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;

import java.util.HashMap;
import java.util.Map;

/**
 * 包装业务方登录，在需要登录时进行调用
 */
public class AccountConfigAdapter implements IAccountConfig {

    /**
     * Host-supplied login service; when it is null, login does nothing and no callback fires.
     */
    private IAccountService accountService;
    private Context context;

    public AccountConfigAdapter(IAccountService accountService) {
        this.accountService = accountService;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void login(Activity activity, LoginType type, String enterFrom, ILoginCallback callback) {
        LogUtil.debug("LoginServiceAdapter", "login()：" + type);

        Map<String, String> info = new HashMap<>();
        info.put("enter_from", enterFrom);

        if (accountService != null) {
            // With a null SDK callback the host login still runs, but its result is not reported
            // anywhere.
            if (callback == null) {
                accountService.login(activity, info, null);
            } else {

                IRedLoginCallback loginCallback = new IRedLoginCallback() {
                    @Override
                    public void onSuccess(PangrowthAccount pangrowthAccount) {
                        LoginInfo loginInfo = new LoginInfo();
                        // The numeric id is converted to a decimal string, so an id of 42 becomes
                        // "42".
                        loginInfo.setUserId(String.valueOf(pangrowthAccount.getUserId()));

                        // Runs before callback.onSuccess, so RedPackageManager is updated with the
                        // account before the SDK reacts to the login.
                        RedPackageManager.getInstance().applyAccount(pangrowthAccount);

                        callback.onSuccess(loginInfo);
                    }

                    @Override
                    public void onFailed() {
                        // Failure carries a LoginError built with its no-argument constructor; the
                        // host gives no failure detail to pass on.
                        callback.onFailed(new LoginError());
                    }
                };

                accountService.login(activity, info, loginCallback);

            }
        }
    }

    /**
     * Reads HostInfo, not accountService, so it reflects whatever the host last recorded there.
     */
    public boolean isLogin() {
        boolean isLogin = HostInfo.isLogin();
        LogUtil.debug("LoginServiceAdapter", "isLogin:" + isLogin);

        return isLogin;
    }

    public long getUserId() {
        LogUtil.debug("LoginServiceAdapter", "getUserId:" + HostInfo.getUserId());

        return HostInfo.getUserId();
    }

    public void setAccountDepend(IAccountDepend iAccountDepend) {

    }

    public void startLoginActivity(Activity activity) {

    }


}
