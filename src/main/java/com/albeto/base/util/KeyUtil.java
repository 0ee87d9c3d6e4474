/*
 * Returns a key string produced by native code, creating one shared instance on the first call so
 * that the native method can be invoked.
 */
package com.albeto.base.util;

/**
 * 生成秘钥帮助类
 */
public class KeyUtil {

    private static KeyUtil keyUtil;

    /**
     * 返回一个加密秘钥
     * @return 秘钥
     */
    public static String getKeyString() {
        if (keyUtil == null) {
            keyUtil = new KeyUtil();
        }
        return keyUtil.stringFromJNI();
    }

    /**
     * 由本地代码实现生成秘钥
     *
     * @return 秘钥
     */
    public native String stringFromJNI();

    static {
        System.loadLibrary("testndk");
    }

}
