/*
 * Singleton bridge that sends the SDK's events and common-parameter requests to AppLog, letting an
 * optional host ILogService add its own parameters first. Both event entry points go through
 * reportEvent. When the red-packet config is not SSR, both parameter methods add "_csr"="1".
 * Monitor events go to MonitorHelper and ALog events to the host service.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;
import com.bytedance.pangrowthsdk.luckycat.api.MonitorHelper;
import com.bytedance.pangrowthsdk.luckycat.api.basic.log.ILogService;
import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * App Log 实现
 */
public class AppLogService implements IPangrowthLog, ILuckyCatToBAppLogConfig {

    /**
     * Shared instance; RewardVideoAdManager reports all its ad events through it.
     */
    public static AppLogService INSTANCE = new AppLogService();

    /**
     * Optional host hook set by setLogService; each use is null-checked, so reporting still works
     * without it.
     */
    private ILogService logService;

    public void setLogService(ILogService logService) {
        this.logService = logService;
    }

    private AppLogService() {

    }

    @Override
    public void onEventV3(String eventName, JSONObject params) {
        reportEvent(eventName, params);
    }

    public String getDeviceId() {
        return AppLog.getDid();
    }

    public String getInstallId() {
        return AppLog.getIid();
    }

    public String getSsId() {
        return AppLog.getSsid();
    }

    public void onAppLogEvent(String eventName, JSONObject params) {
        reportEvent(eventName, params);
    }

    /**
     * Works in two stages: AppLog first adds its network common params to the URL at level L1,
     * then UrlParamsBuilder appends the host params and the "_csr" flag. For example, with no host
     * service and a non-SSR config, the URL gains AppLog's params plus _csr=1.
     */
    public String addCommonParams(String url, boolean isUseHttps) {
        String result = AppLog.addNetCommonParams(HostInfo.getContext(), url, isUseHttps, Level.L1);
        Map<String, String> map = new HashMap<>();
        if (logService != null) {
            logService.addUrlCommonParams(map);
        }
        if (!RedPackageManager.getRedConfig().isSSR()) {
            map.put("_csr", "1");
        }
        return UrlParamsBuilder.appendParams(result, map);
    }

    /**
     * Mutates the caller's map in place, putting "_csr" before AppLog adds its own entries.
     */
    public void putCommonParams(Map<String, String> map, boolean isApi) {
        if (!RedPackageManager.getRedConfig().isSSR()) {
            map.put("_csr", "1");
        }
        AppLog.putCommonParams(HostInfo.getContext(), map, isApi, Level.L1);
    }

    public void setAppLogInfo(String userUniqueId, String s1) {
        AppLog.setUserUniqueID(userUniqueId);
    }

    public void setAbSDKVersion(String abVersion) {
        AppLog.setExternalAbVersion(abVersion);
    }

    /**
     * A null params is replaced by an empty object so host params can still be added; a non-null
     * params is mutated in place.
     */
    private void reportEvent(String event, JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        if (logService != null) {
            logService.addApplogCommonParams(params);
        }
        Log.d("RedPackageLog","event name = " + event + "  params = " + params.toString());
        AppLog.onEventV3(event, params);
    }

    public void onMonitorEvent(MonitorEvent event) {
        MonitorHelper.instance.monitorEvent(event);
    }

    public void onALogEvent(int eventType, String tag, String errMsg, Throwable throwable) {
        if (logService != null) {
            logService.onALogEvent(eventType, tag, errMsg, throwable);
        }
    }
}
