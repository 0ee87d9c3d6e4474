// Stand-in for the GroMore mediation SDK, which no registry serves: the error a failed load or
// show reports (code and message).
package com.bytedance.msdk.api;

public class AdError {
    /** The code every stand-in load reports: nothing to fill the slot with. */
    public static final int NO_FILL = 204;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
