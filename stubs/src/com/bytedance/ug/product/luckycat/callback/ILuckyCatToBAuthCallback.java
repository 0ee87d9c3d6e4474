// Stand-in for the LuckyCat SDK, which no registry serves: the callback of an authorisation that
// the SDK asks the host's auth config for.
package com.bytedance.ug.product.luckycat.callback;

public interface ILuckyCatToBAuthCallback {
}
