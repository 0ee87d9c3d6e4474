/*
 * Used when no WeChat authorization is supplied: authWechat only logs an error and never invokes
 * its callback.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.callback.ILuckyCatToBAuthCallback;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAuthConfig;

// 授权配置的空实现
public class EmptyAuthConfig implements ILuckyCatToBAuthConfig {
    public void authWechat(ILuckyCatToBAuthCallback iLuckyCatAuthCallback) {
        LogUtil.error("ILuckyCat", "authWechat() null");
    }
}
