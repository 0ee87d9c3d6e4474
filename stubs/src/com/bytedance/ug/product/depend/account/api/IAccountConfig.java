// Stand-in for the LuckyCat SDK, which no registry serves: the account config that the host gives
// the SDK (its login, login state and user id are the implementation's own methods).
package com.bytedance.ug.product.depend.account.api;

public interface IAccountConfig {
}
