/*
 * Share hook that only writes a debug log and returns false for every call, whatever activity or
 * share info it is given.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.app.Activity;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBShareConfig;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public class DefaultShareConfig implements ILuckyCatToBShareConfig {
    @Override
    public boolean share(Activity activity, ShareInfo shareInfo) {
        LogUtil.d("shareConfig", "share default");
        return false;
    }
}
