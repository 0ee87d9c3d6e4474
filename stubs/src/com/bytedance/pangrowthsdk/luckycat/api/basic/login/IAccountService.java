// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the host's account service,
// which starts its own login.
package com.bytedance.pangrowthsdk.luckycat.api.basic.login;

import android.content.Context;
import android.content.Intent;

import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthLoginType;

import java.util.HashMap;
import java.util.Map;

public interface IAccountService {
    void login(Context context, Map<String, String> info, IRedLoginCallback callback);

    boolean handleMicroGameActivityLoginResult(int requestCode, int resultCode, Intent data);

    boolean login(Context context, PangrowthLoginType type, HashMap<String, Object> extraInfo);
}
