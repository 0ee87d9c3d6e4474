package com.albeto.base.util.status;

import android.app.Application;

/**
 * APP 启动状态：启动时调用 init；没有页面读取状态，所以不保存
 */
public class AppStatusManager {

    /**
     * Empty, so calling it has no effect.
     */
    public static void init(Application application) {
    }
}
