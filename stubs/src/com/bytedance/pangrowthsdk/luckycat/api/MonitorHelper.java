// Stand-in for the Pangrowth LuckyCat SDK, which no registry serves: monitoring events, written to
// the log with their attributes and metrics.
package com.bytedance.pangrowthsdk.luckycat.api;

import android.util.Log;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.Map;

public class MonitorHelper {
    public static MonitorHelper instance = new MonitorHelper();

    private MonitorHelper() {
    }

    public void monitorEvent(MonitorEvent event) {
        Log.i("MonitorHelper", "monitorEvent " + event);
    }

    public void monitorEvent(String name, Map<String, String> attributes, Map<String, Double> metrics) {
        Log.i("MonitorHelper", "monitorEvent " + name + " " + attributes + " " + metrics);
    }
}
