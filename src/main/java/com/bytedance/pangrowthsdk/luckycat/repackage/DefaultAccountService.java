/*
 * Fallback IAccountService that performs no login. The callback-style login only logs an error and
 * never invokes its callback, so a caller waiting on it gets neither success nor failure. The
 * other two methods return false, reporting that nothing was handled.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IAccountService;
import com.bytedance.pangrowthsdk.luckycat.api.basic.login.IRedLoginCallback;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public class DefaultAccountService implements IAccountService {
    private static final String TAG = DefaultAccountService.class.getSimpleName();

    @Override
    public void login(Context context, Map<String, String> info, IRedLoginCallback callback) {
        LogUtil.error(TAG, "IAccountService 默认空实现 startLoginActivity()");
    }

    /**
     * Returning false tells the caller this service did not take the activity result.
     */
    @Override
    public boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> extraInfo) {
        return false;
    }
}
