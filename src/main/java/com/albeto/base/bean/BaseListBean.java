/*
 * Holds one page of list results with its paging counters, and fills the list from the encrypted
 * keys string inherited from BaseBean. handleData decrypts keys, logs the text in 3000-character
 * pieces, then parses it as a JSON array of the given class into data. isNoMore compares page with
 * the page count derived from count and limit.
 */
package com.albeto.base.bean;

import com.alibaba.fastjson.JSON;
import com.albeto.base.util.DesUtil;
import com.albeto.base.util.LoggerUtil;

import java.util.List;

/**
 * 列表bean
 *
 * @param <T>
 */
public class BaseListBean<T> extends BaseBean {
    private long limit;//每页最大数
    private long page;//当前页数
    private long count;//总数
    private List<T> data;//数据

    public BaseListBean() {
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Page count is count/limit rounded up: count 25, limit 10 gives 3 pages, so page 2 returns
     * false and page 3 returns true; limit 0 throws ArithmeticException.
     */
    public boolean isNoMore() {
        if (count % limit == 0) {
            return count / limit > page ? false : true;
        } else {
            return count / limit + 1 > page ? false : true;
        }
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Returns with data unchanged when keys is null.
     */
    public void handleData(Class<T> clazz) {
        if (keys == null) {
            return;
        }
        String deString = DesUtil.decrypt(keys);
        final int length = deString.length();
        int start = 0;
        int end = 3000;
        //分段打印，每段3000字符
        for (int i = 0; i < length / 3000 + 1; i++) {
            if (length <= end) {
                LoggerUtil.e("接口返回解密后数据: " + deString.substring(start, length));
                break;
            } else {
                LoggerUtil.e("接口返回解密后数据: " + deString.substring(start, end));
                start = end;
                end = end + 3000;
            }
        }
        data = JSON.parseArray(deString, clazz);
    }
}
