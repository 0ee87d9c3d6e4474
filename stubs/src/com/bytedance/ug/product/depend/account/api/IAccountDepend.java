// Stand-in for the LuckyCat SDK, which no registry serves: the SDK's account dependency that it
// hands to the host's account config.
package com.bytedance.ug.product.depend.account.api;

public interface IAccountDepend {
}
