/*
 * Thin wrappers over android.util.Log that write every message under one fixed tag at five levels.
 * They log only when the Contents.PRINT_LOG flag is set; otherwise each call does nothing.
 */
package com.albeto.base.util;

import android.util.Log;

import com.albeto.base.base.Contents;

/**
 * 日志输出帮助类
 */
public class LoggerUtil {

    /**
     * One tag for all levels, so filtering the log by it shows every message from these helpers.
     */
    private static final String TAG = "albeto_okhttp_log__";

    /**
     * 错误类型日志
     *
     * @param s 日志文本
     */
    public static void e(String s) {
        if (Contents.PRINT_LOG) {
            Log.e(TAG, s);
        }
    }


    /**
     * 除错级别日志
     */
    public static void d(String s) {
        if (Contents.PRINT_LOG) {
            Log.d(TAG, s);
        }
    }


    /**
     * 普通级别日志
     */
    public static void i(String s) {
        if (Contents.PRINT_LOG) {
            Log.i(TAG, s);
        }
    }


    /**
     * 详尽级别日志
     */
    public static void v(String s) {
        if (Contents.PRINT_LOG) {
            Log.v(TAG, s);
        }
    }


    /**
     * 警告级别日志
     */
    public static void w(String s) {
        if (Contents.PRINT_LOG) {
            Log.w(TAG, s);
        }
    }

}
