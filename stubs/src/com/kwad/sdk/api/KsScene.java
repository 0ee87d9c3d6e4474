// Stand-in for the Kuaishou content SDK, which no registry serves: names the position a page or
// entry is loaded for; width and mini window shape nothing in the plain pages.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
