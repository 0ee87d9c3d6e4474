// Stand-in for the LuckyCat SDK, which no registry serves: the host's authorisation config (its
// methods are the implementation's own).
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBAuthConfig {
}
