// Stand-in for the LuckyCat SDK, which no registry serves: a failed login.
package com.bytedance.ug.product.depend.account.api.model;

public class LoginError {
}
