/*
 * Hands the SDK a webview instance and a precreate flag, both fixed at construction; isTTwebview
 * returns the stored ITTWebview object itself, which may be null if null was passed, and
 * isNeedPrecreate returns the stored flag.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBWebviewConfig;
import com.bytedance.ug.sdk.luckycat.api.depend.ITTWebview;

public class WebviewConfig implements ILuckyCatToBWebviewConfig {
    private ITTWebview webview;
    private boolean needPrecreate;

    public WebviewConfig(ITTWebview webview, boolean needPrecreate) {
        this.webview = webview;
        this.needPrecreate = needPrecreate;
    }

    @Override
    public ITTWebview isTTwebview() {
        return webview;
    }

    @Override
    public boolean isNeedPrecreate() {
        return needPrecreate;
    }
}
