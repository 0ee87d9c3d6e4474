/*
 * Holds process-wide state. onCreate stores the Application instance and an ACache, starts the
 * status manager, then tries to start the ad SDK. The SDK starts only if the agreement flag in the
 * cache is "true", so calling setAgree and then init starts it later in the same process.
 */
package com.albeto.movie.application;

import android.app.Application;

import com.albeto.base.bean.PlayAddressBean;
import com.albeto.base.util.ACache;
import com.albeto.base.util.LoggerUtil;
import com.albeto.base.util.status.AppStatusManager;
import com.albeto.movie.constant.Constant;
import com.bytedance.sdk.dp.DPSdk;

/**
 * APP application
 */

public class MyApplication extends Application {
    private static MyApplication application;
    public static ACache aCache;
    public static int playCount;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        aCache = ACache.get(this);
        clearTTActivity();
        //保存 APP 启动状态
        AppStatusManager.init(this);
        // Must run after application and aCache are assigned, because init and isAgree return
        // early or false while either is null.
        init();
        LoggerUtil.e("start_type：false");

    }

    private void initAdSdk() {
        if (!isAgree()) return;
        DPSdk.init(this);
    }


    public static boolean isAgree() {
        // Gives false before onCreate and when the key is missing, because "true".equals handles a
        // null value.
        return aCache != null && "true".equals(aCache.getAsString(Constant.CACHE_KEY_IS_AGREE));
    }

    public static void setAgree() {
        if (aCache == null) return;
        aCache.put(Constant.CACHE_KEY_IS_AGREE, "true");
    }

    public static void init() {
        if (application == null) return;
        application.initAdSdk();
    }

    public static Application getApp() {
        return application;
    }

    private void clearTTActivity() {
    }

    public static boolean isOpenAd() {
        return true;
    }

    public static PlayAddressBean playAddressBean;

}
