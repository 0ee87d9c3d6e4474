/*
 * Shared keys and settings. HTTP_URL is mutable and starts empty.
 */
package com.albeto.movie.constant;

public class Constant {
    public static final String CACHE_KEY_IS_AGREE = "agree";
    public static final String SPLASH_ID = "YOUR_SPLASH_ID";
    public static String HTTP_URL = "";
}
