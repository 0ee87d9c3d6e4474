/*
 * Process-wide switch, default false, that controls whether TestContentPageFragment shows its
 * video pause and resume test controls. The instance is created lazily with double-checked
 * locking, and volatile makes the published reference visible to all threads.
 */
package com.albeto.movie.ksAd;

public class TestContentSetting {
    private static volatile TestContentSetting sInstance;
    private boolean mShowSetVideoPlayEnable;

    private TestContentSetting() {
    }

    public static TestContentSetting getInstance() {
        if (sInstance == null) {
            synchronized (TestContentSetting.class) {
                if (sInstance == null) {
                    sInstance = new TestContentSetting();
                }
            }
        }
        return sInstance;
    }

    public boolean showVideoPlayEnable() {
        return mShowSetVideoPlayEnable;
    }

    public void setVideoPlayEnableShow(boolean showSetVideoPlayEnable) {
        this.mShowSetVideoPlayEnable = showSetVideoPlayEnable;
    }
}
