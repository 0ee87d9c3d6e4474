/*
 * Holds one decrypted result: handleData leaves data unchanged when keys is null, otherwise
 * decrypts keys, logs it, and stores the text as-is when the class is String or parses it as a
 * JSON object of that class.
 */
package com.albeto.base.bean;

import com.alibaba.fastjson.JSON;
import com.albeto.base.util.DesUtil;
import com.albeto.base.util.LoggerUtil;

/**
 * 对象bean(尝试解密）
 *
 * @param <T>
 */
public class BaseObjectBean<T> extends BaseBean {
    private T data;//数据

    public BaseObjectBean() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void handleData(Class<T> clazz) {
        if (keys == null) {
            return;
        }

        String deString = DesUtil.decrypt(keys);
        LoggerUtil.e("接口返回解密后数据: " + deString);
        if (clazz.getName().equals(String.class.getName())) {
            //String类型直接赋值
            this.data = (T) deString;
        }else{
            this.data = JSON.parseObject(deString, clazz);

        }
    }
}
