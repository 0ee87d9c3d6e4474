// Stand-in for the LuckyCat SDK, which no registry serves: the user of a successful login.
package com.bytedance.ug.product.depend.account.api.model;

public class LoginInfo {

    public void setUserId(String userId) {
    }
}
