// Stand-in for the content (DP) SDK, which no registry serves: the video card's ad listener (the
// card answers no fill, so it is never called).
package com.bytedance.sdk.dp;

public abstract class IDPAdListener {
}
