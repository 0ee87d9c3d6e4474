// Stand-in for the LuckyCat SDK, which no registry serves: the host's share config.
package com.bytedance.ug.product.luckycat.impl.config;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;

public interface ILuckyCatToBShareConfig {
    boolean share(Activity activity, ShareInfo shareInfo);
}
