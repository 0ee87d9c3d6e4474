/*
 * Used when no WeChat key is supplied: getWeiXinKey logs an error and returns null.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBKeyConfig;

// Key 配置的空实现
public class EmptyKeyConfig implements ILuckyCatToBKeyConfig {
    public String getWeiXinKey() {
        LogUtil.error("ILuckyCat", "getWeiXinKey() null");
        return null;
    }
}
