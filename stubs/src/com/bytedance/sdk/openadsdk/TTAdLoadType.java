// Stand-in for the Pangle ads SDK, which no registry serves: the load type named in a request.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
