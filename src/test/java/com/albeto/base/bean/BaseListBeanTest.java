package com.albeto.base.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseListBeanTest {

    // 25 items in pages of 10: the partial third page is the last; 20 items: no empty third page.
    @Test
    public void isNoMoreOnPartialAndFullLastPage() {
        BaseListBean<MovieBean> partial = page(25, 10, 2);
        assertFalse(partial.isNoMore());
        partial.setPage(3);
        assertTrue(partial.isNoMore());

        BaseListBean<MovieBean> full = page(20, 10, 1);
        assertFalse(full.isNoMore());
        full.setPage(2);
        assertTrue(full.isNoMore());
    }

    private static BaseListBean<MovieBean> page(long count, long limit, long page) {
        BaseListBean<MovieBean> bean = new BaseListBean<>();
        bean.setCount(count);
        bean.setLimit(limit);
        bean.setPage(page);
        return bean;
    }
}
