// Stand-in for the LuckyCat SDK, which no registry serves: the host's webview config.
package com.bytedance.ug.product.luckycat.impl.config;

import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

public interface ILuckyCatToBWebviewConfig {
    ITTWebview isTTwebview();

    boolean isNeedPrecreate();
}
