// Stand-in for the GroMore mediation SDK, which no registry serves: the older request builder,
// which the project builds and drops again.
package com.bytedance.msdk.api;

public class AdSlot {

    public static class Builder {
        public Builder setAdCount(int adCount) {
            return this;
        }
    }
}
