// Stand-in for the LuckyCat SDK, which no registry serves: the result of a login that the SDK asked
// the host for.
package com.bytedance.ug.product.depend.account.api.callback;

import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;

public interface ILoginCallback {
    void onSuccess(LoginInfo info);

    void onFailed(LoginError error);
}
