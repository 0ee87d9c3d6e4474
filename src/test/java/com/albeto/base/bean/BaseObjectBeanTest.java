package com.albeto.base.bean;

import static org.junit.Assert.assertEquals;

import com.albeto.base.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaseObjectBeanTest {

    @Test
    public void handleDataKeepsDecryptedTextForString() {
        BaseObjectBean<String> bean = new BaseObjectBean<>();
        bean.setKeys(DesUtil.encrypt("http://127.0.0.1:9/a.m3u8"));

        bean.handleData(String.class);

        assertEquals("http://127.0.0.1:9/a.m3u8", bean.getData());
    }

    @Test
    public void firstEncryptionWithAKeyUsesThatKey() throws Exception {
        Field defaultKey = DesUtil.class.getDeclaredField("strDefaultKey");
        defaultKey.setAccessible(true);
        defaultKey.set(null, null); // as in a process that has not used DesUtil yet
        String first = DesUtil.encrypt("movie", "12345678");
        assertEquals(DesUtil.encrypt("movie", "12345678"), first);
    }
}
