// Stand-in for the content (DP) SDK, which no registry serves: the news tabs widget.
package com.bytedance.sdk.dp;

public interface IDPNewsWidget extends IDPWidget {
}
