// Stand-in for the LuckyCat SDK, which no registry serves: a monitoring event that the SDK hands to
// the host's app-log config.
package com.bytedance.ug.sdk.luckycat.api.model;

public class MonitorEvent {
}
