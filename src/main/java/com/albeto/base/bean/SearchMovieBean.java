/*
 * One search hit: the movie name, the address of its play page and the title of the site it came
 * from, all strings filled by the JSON converter.
 */
package com.albeto.base.bean;

/**
 * 直搜结果
 */
public class SearchMovieBean {
    private String name;//影片名称
    private String linkUrl;//播放页地址
    private String title;//来源网站

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
