/*
 * Describes how to resolve a play address: the endpoint, the request method as a string, and a
 * dotted path into the JSON reply that leads to the address.
 */
package com.albeto.base.bean;

/**
 * 播放地址解析配置
 */
public class PlayAddressBean {
    private String url;//解析接口地址
    private String method;//请求方式
    private String path;//返回JSON中播放地址的路径，如 data.url

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
