// Stand-in for the LuckyCat SDK, which no registry serves: the webview that the host's webview
// config names.
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ITTWebview {
}
