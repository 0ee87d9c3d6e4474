package com.albeto.base.bean;

import static org.junit.Assert.assertEquals;

import com.albeto.base.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseObjectBeanTest {

    @Test
    public void handleDataKeepsDecryptedTextForString() {
        BaseObjectBean<String> bean = new BaseObjectBean<>();
        bean.setKeys(DesUtil.encrypt("http://127.0.0.1:9/a.m3u8"));

        bean.handleData(String.class);

        assertEquals("http://127.0.0.1:9/a.m3u8", bean.getData());
    }
}
