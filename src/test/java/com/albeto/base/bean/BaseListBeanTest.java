package com.albeto.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.albeto.base.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListBeanTest {

    @Test
    public void handleDataParsesDecryptedArray() {
        BaseListBean<SearchMovieBean> bean = new BaseListBean<>();
        bean.setKeys(DesUtil.encrypt("[{\"name\":\"甲\",\"linkUrl\":\"http://a/1\",\"title\":\"站一\"},"
                + "{\"name\":\"乙\",\"linkUrl\":\"http://a/2\",\"title\":\"站二\"}]"));

        bean.handleData(SearchMovieBean.class);

        assertEquals(2, bean.getData().size());
        assertEquals("http://a/2", bean.getData().get(1).getLinkUrl());
    }

    // 25 items in pages of 10: the partial third page is the last one.
    @Test
    public void isNoMoreCountsPartialLastPage() {
        BaseListBean<MovieBean> bean = page(25, 10, 2);
        assertFalse(bean.isNoMore());
        bean.setPage(3);
        assertTrue(bean.isNoMore());
    }

    // 20 items in pages of 10: no empty third page is expected.
    @Test
    public void isNoMoreEndsOnFullLastPage() {
        BaseListBean<MovieBean> bean = page(20, 10, 1);
        assertFalse(bean.isNoMore());
        bean.setPage(2);
        assertTrue(bean.isNoMore());
    }

    private static BaseListBean<MovieBean> page(long count, long limit, long page) {
        BaseListBean<MovieBean> bean = new BaseListBean<>();
        bean.setCount(count);
        bean.setLimit(limit);
        bean.setPage(page);
        return bean;
    }
}
