// Stand-in for the LuckyCat SDK, which no registry serves: the kind of login the SDK asks for.
package com.bytedance.ug.product.depend.account.api.model;

public enum LoginType {
    DEFAULT
}
