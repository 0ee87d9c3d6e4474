// Stand-in for the GroMore mediation SDK, which no registry serves: an interstitial (full) ad
// request; the stand-in ad has no picture, so the orientation shapes nothing.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {

    public static class Builder {
        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
