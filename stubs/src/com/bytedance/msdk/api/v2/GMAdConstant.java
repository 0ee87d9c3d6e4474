// Stand-in for the GroMore mediation SDK, which no registry serves: the orientations a request may
// ask for.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
}
