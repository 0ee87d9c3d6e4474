// Stand-in for the LuckyCat SDK, which no registry serves: the SDK's callback that a task tab is
// given.
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
}
