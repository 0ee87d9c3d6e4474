/*
 * Update info: a version number, a download address and change notes.
 */
package com.albeto.base.bean;

/**
 * 版本更新信息
 */
public class UpdateBean {
    /**
     * versionNumber is a boxed Integer, so it is null when absent, and unboxing it to int before a
     * null check throws NullPointerException.
     */
    private Integer versionNumber;//版本号
    private String downloadAddress;//下载地址
    private String updateContent;//更新内容

    public Integer getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(Integer versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
