/*
 * Single-field response that carries a domain name string; its setter lets the JSON converter fill
 * it.
 */
package com.albeto.base.bean;

/**
 * 启动时服务端下发的接口域名
 */
public class DomainBean {
    private String domainName;//域名

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
}
