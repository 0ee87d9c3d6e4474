// Stand-in for the LuckyCat SDK, which no registry serves: the host's reward video ad config (its
// methods are the implementation's own).
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBADConfig {
}
