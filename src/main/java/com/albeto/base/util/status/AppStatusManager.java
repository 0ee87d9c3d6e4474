package com.albeto.base.util.status;

import android.app.Application;

/**
 * 保存 APP 启动状态
 */
public class AppStatusManager {
    //未经 Application 启动（被系统回收后重建）
    public static final int STATUS_FORCE_KILLED = -1;
    //正常启动
    public static final int STATUS_NORMAL = 1;

    private static int appStatus = STATUS_FORCE_KILLED;

    public static void init(Application application) {
        appStatus = STATUS_NORMAL;
    }
}
