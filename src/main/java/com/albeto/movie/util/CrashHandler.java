package com.albeto.movie.util;

import com.albeto.base.util.LoggerUtil;

/**
 * Prints the exception, waits 3 seconds, so other threads such as logging get a chance to finish,
 * then kills the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e1) {
            LoggerUtil.e("error : 异常 ");
            e1.printStackTrace();

            LoggerUtil.e("error : 异常 ---- ");
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
