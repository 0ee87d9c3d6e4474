/*
 * Compares the device manufacturer string with one literal, ignoring letter case.
 */
package com.albeto.base.util;

import android.os.Build;

/**
 * 系统厂商判断
 */
public class OSUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
