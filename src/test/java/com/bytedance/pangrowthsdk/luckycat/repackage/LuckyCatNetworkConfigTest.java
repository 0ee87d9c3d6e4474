/*
 * Sends LuckyCatNetworkConfig's GET and POST through to ServerTest's mock server, whose
 * /submit/feedback records each request's type and content. URLs built by AppLogService must carry
 * the device id and end with &_csr=1. Both calls must answer 200 and reach the server in order.
 * With the server stopped, both return the shared NetResponse.DEFAULT. LuckyCatPermissionConfig is
 * also given a mixed grant result and must report only the denied permission. HostInfo is
 * initialized before each test.
 */
package com.bytedance.pangrowthsdk.luckycat.repackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.albeto.movie.ServerTest;
import com.bytedance.applog.AppLog;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's requests through the host's network config, for real through HttpClient, against the
 * server replacement (whose /submit/feedback records what reaches it), and a permission request
 * through the host's permission config.
 */
public class LuckyCatNetworkConfigTest extends ServerTest {
    /**
     * A fresh config for each test, since JUnit builds a new instance per method.
     */
    private final LuckyCatNetworkConfig network = new LuckyCatNetworkConfig();

    @Before
    public void initHost() {
        HostInfo.init(RuntimeEnvironment.getApplication());
    }

    private String url(String content) {
        // The content value becomes what the server records, so each request can be told apart in
        // getFeedbacks.
        return AppLogService.INSTANCE.addCommonParams(server.baseUrl() + "/submit/feedback?type=luckycat&content=" + content, false);
    }

    @Test
    public void getAndPostReachTheServerWithCommonParams() throws Exception {
        String getUrl = url("get");
        // The URL is the assert message, so a failure shows the full built URL.
        assertTrue(getUrl, getUrl.contains("device_id=" + AppLog.getDid()) && getUrl.endsWith("&_csr=1"));

        NetResponse get = network.executeGet(getUrl, null, true);
        NetResponse post = network.executePost(url("post"), new JSONObject().put("task", "sign_in"), null, false);

        assertEquals(200, get.getCode());
        assertTrue(get.getBody(), get.getBody().startsWith("{\"code\":200,"));
        assertEquals(200, post.getCode());
        // executeGet and executePost return their responses, so they block, and the recorded order
        // must be GET then POST.
        assertEquals("[{type=luckycat, content=get}, {type=luckycat, content=post}]", server.getFeedbacks().toString());
    }

    @Test
    public void permissionResultReachesTheSdkAndNamesTheDeniedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LuckyCatPermissionConfig config = new LuckyCatPermissionConfig();
        List<String> results = new ArrayList<>();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        config.requestPermissions(activity, asked, new IPermissionsResultCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(String name) {
                results.add("denied " + name);
            }
        });
        // Forcing a collection between request and result checks that the callback is still
        // reachable when the result arrives.
        System.gc(); // while the user answers the dialog
        config.onRequestPermissionsResult(activity, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, false);
        // With one permission denied, onGranted is never called and exactly one entry names
        // CAMERA.
        assertEquals(Collections.singletonList("denied " + Manifest.permission.CAMERA), results);
    }

    @Test
    public void failedRequestsGiveTheDefaultResponse() throws Exception {
        String url = url("lost");
        // The URL is built first, while baseUrl still points at a live server, so the later calls
        // fail only on connecting.
        server.stop();

        // assertSame requires the very DEFAULT instance, not just an equal response.
        assertSame(NetResponse.DEFAULT, network.executeGet(url, null, false));
        assertSame(NetResponse.DEFAULT, network.executePost(url, null, null, false));
    }
}
