// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: the host's optional hook that
// adds its own common parameters and receives ALog events.
package com.bytedance.pangrowthsdk.luckycat.api.basic.log;

import org.json.JSONObject;

import java.util.Map;

public interface ILogService {
    void addUrlCommonParams(Map<String, String> params);

    void addApplogCommonParams(JSONObject params);

    void onALogEvent(int eventType, String tag, String errMsg, Throwable throwable);
}
