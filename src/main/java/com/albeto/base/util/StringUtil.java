/*
 * Static helpers for a null-or-empty check, milliseconds to a player clock, and timestamp
 * formatting.
 */
package com.albeto.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串帮助类
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 毫秒转播放时间，例：65000 为 01:05，3725000 为 01:02:05
     */
    public static String generateTime(long time) {
        // Integer division drops leftover milliseconds, e.g. 59999 gives 59 seconds and 00:59;
        // hours do not wrap, so 90000000 gives 25:00:00.
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 毫秒时间戳：今天的显示时间（HH:mm），其它日子显示日期（yyyy-MM-dd）
     */
    public static String generateDataOrTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Same day means equal year and day of year in the default time zone, so a timestamp from
        // 23:59 yesterday shows as a date.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return generateDataOrTime(time, "HH:mm");
        }
        return generateDataOrTime(time, "yyyy-MM-dd");
    }

    //毫秒时间戳按格式输出
    public static String generateDataOrTime(long time, String pattern) {
        // SimpleDateFormat keeps mutable state, so building one per call means no formatter is
        // shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
