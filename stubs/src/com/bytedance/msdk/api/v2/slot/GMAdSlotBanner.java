// Stand-in for the GroMore mediation SDK, which no registry serves: a banner request; its size
// shapes nothing, since every banner load answers no fill.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {

    public static class Builder {
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner();
        }
    }
}
