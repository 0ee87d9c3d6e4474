// Stand-in for the LuckyCat SDK, which no registry serves: the host's third-party key config (its
// methods are the implementation's own).
package com.bytedance.ug.product.luckycat.impl.config;

public interface ILuckyCatToBKeyConfig {
}
