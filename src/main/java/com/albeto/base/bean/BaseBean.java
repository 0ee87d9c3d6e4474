/*
 * Common response envelope with a result code, a message and the encrypted payload string; keys is
 * protected so subclasses can read it directly.
 */
package com.albeto.base.bean;

/**
 * 接口返回基类：code、msg 和加密后的数据 keys
 */
public class BaseBean {
    private int code;//返回码
    private String msg;//返回信息
    protected String keys;//加密数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }
}
