// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the event log that the host's
// app-log config implements.
package com.bytedance.pangrowthsdk.luckycat.api;

import org.json.JSONObject;

public interface IPangrowthLog {
    void onEventV3(String eventName, JSONObject params);
}
