package com.albeto.base.base;

/**
 * 全局配置
 */
public class Contents {
    //接口域名，启动时可被服务端返回的域名替换
    public static String BASE_URL = "http://127.0.0.1:8080";
    //接口成功码
    public static final int NET_SUCCESS_CODE = 200;
    //是否打印日志
    public static boolean PRINT_LOG = true;
    //播放多少次后显示次数广告
    public static final int PLAY_COUNT_SHOW_AD = 3;
}
