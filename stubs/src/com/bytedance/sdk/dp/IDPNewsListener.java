// Stand-in for the content (DP) SDK, which no registry serves: the news widgets' listener (the
// plain pages report nothing).
package com.bytedance.sdk.dp;

public abstract class IDPNewsListener {
}
