package com.bytedance.pangrowthsdk.luckycat.repackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albeto.movie.ServerTest;
import com.bytedance.applog.AppLog;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's requests through the host's network config, for real through HttpClient, against the
 * server replacement (whose /submit/feedback records what reaches it).
 */
public class LuckyCatNetworkConfigTest extends ServerTest {
    private final LuckyCatNetworkConfig network = new LuckyCatNetworkConfig();

    @Before
    public void initHost() {
        HostInfo.init(RuntimeEnvironment.getApplication());
    }

    private String url(String content) {
        return AppLogService.INSTANCE.addCommonParams(server.baseUrl() + "/submit/feedback?type=luckycat&content=" + content, false);
    }

    @Test
    public void getAndPostReachTheServerWithCommonParams() throws Exception {
        String getUrl = url("get");
        assertTrue(getUrl, getUrl.contains("device_id=" + AppLog.getDid()) && getUrl.endsWith("&_csr=1"));

        NetResponse get = network.executeGet(getUrl, null, true);
        NetResponse post = network.executePost(url("post"), new JSONObject().put("task", "sign_in"), null, false);

        assertEquals(200, get.getCode());
        assertTrue(get.getBody(), get.getBody().startsWith("{\"code\":200,"));
        assertEquals(200, post.getCode());
        assertEquals("[{type=luckycat, content=get}, {type=luckycat, content=post}]", server.getFeedbacks().toString());
    }

    @Test
    public void failedRequestsGiveTheDefaultResponse() throws Exception {
        String url = url("lost");
        server.stop();

        assertSame(NetResponse.DEFAULT, network.executeGet(url, null, false));
        assertSame(NetResponse.DEFAULT, network.executePost(url, null, null, false));
    }
}
