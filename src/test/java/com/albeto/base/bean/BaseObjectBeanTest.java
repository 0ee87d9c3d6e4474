package com.albeto.base.bean;

import static org.junit.Assert.assertEquals;

import com.albeto.base.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseObjectBeanTest {

    @Test
    public void handleDataParsesDecryptedJson() {
        BaseObjectBean<PlayAddressBean> bean = new BaseObjectBean<>();
        bean.setKeys(DesUtil.encrypt("{\"url\":\"http://127.0.0.1:9/jx?url=\",\"method\":\"get\",\"path\":\"data.url\"}"));

        bean.handleData(PlayAddressBean.class);

        assertEquals("http://127.0.0.1:9/jx?url=", bean.getData().getUrl());
        assertEquals("data.url", bean.getData().getPath());
    }

    @Test
    public void handleDataKeepsDecryptedTextForString() {
        BaseObjectBean<String> bean = new BaseObjectBean<>();
        bean.setKeys(DesUtil.encrypt("http://127.0.0.1:9/a.m3u8"));

        bean.handleData(String.class);

        assertEquals("http://127.0.0.1:9/a.m3u8", bean.getData());
    }
}
