// Stand-in for the Kuaishou content SDK, which no registry serves: its load manager is always
// there; the pages it loads are plain fragments that play nothing.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * The plain pages have one look, so the theme changes nothing.
     */
    public static void setThemeMode(int themeMode) {
    }

    /**
     * No page plays a video, so there is no player to pause.
     */
    public static void pauseCurrentPlayer() {
    }

    public static void resumeCurrentPlayer() {
    }
}
