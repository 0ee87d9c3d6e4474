package com.albeto.base.net;

import static org.junit.Assert.assertEquals;

import com.albeto.base.base.Contents;
import com.albeto.base.bean.BaseObjectBean;
import com.albeto.base.bean.DomainBean;
import com.albeto.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = MockServer.start(0);
        Contents.BASE_URL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The server encrypts with its own copy of the key, so this reply only decrypts when the
    // native library hands DesUtil the same key; the call also needs the Retrofit built against
    // the BASE_URL set above.
    @Test
    public void serverReplyIsDecryptedWithNativeKey() {
        BaseObjectBean<DomainBean> reply = RetrofitClient.getInstance().getApi()
                .getUrlTop(new HashMap<>()).blockingFirst();
        assertEquals(Contents.NET_SUCCESS_CODE, reply.getCode());

        reply.handleData(DomainBean.class);

        assertEquals(server.baseUrl(), reply.getData().getDomainName());
    }
}
