// Stand-in for the LuckyCat SDK, which no registry serves: what the SDK asks the host to share.
package com.bytedance.ug.sdk.luckycat.api.model;

public class ShareInfo {
}
