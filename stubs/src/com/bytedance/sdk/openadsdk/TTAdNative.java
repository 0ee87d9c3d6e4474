// Stand-in for the Pangle ads SDK, which no registry serves: every load answers no fill through
// the listener's onError, posted on the main thread after the call returns.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    private static final int NO_FILL = 204;

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onError(NO_FILL, noFill(adSlot)));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> listener.onError(NO_FILL, noFill(adSlot)));
    }

    /**
     * The timeout never runs out: the no-fill answer comes first.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        post(() -> listener.onError(NO_FILL, noFill(adSlot)));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        post(() -> listener.onError(NO_FILL, noFill(adSlot)));
    }

    private static String noFill(AdSlot adSlot) {
        return "no fill: " + adSlot.getCodeId();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
