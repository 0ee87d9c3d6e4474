// Stand-in for the GroMore mediation SDK, which no registry serves: a native ad request; its style,
// size and count have nothing to shape, since every load answers no fill.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {

    public static class Builder {
        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
