/*
 * Plain data holder for one title in an inventory listing, used as the element type of the list
 * returned by APIService.getInventoryList. Each private field has a getter and setter pair, so
 * JSON keys map onto fields through the usual bean property names. The score and year are kept as
 * strings exactly as received, so any numeric use needs parsing by the caller.
 */
package com.albeto.base.bean;

public class InventoryDetailBean {
    /**
     * An int, so a response without an id leaves it at 0 rather than null.
     */
    private int id;             //影片id
    private String name;        //影片名称
    private String coverUrl;    //封面地址
    private String upState;     //更新状态
    private String doubanScore; //豆瓣评分
    private String videoArea; //片区
    private String videoYear; //年份
    private String videoTag; //标签
    private String videoPerformer; //主演

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUpState() {
        return upState;
    }

    public void setUpState(String upState) {
        this.upState = upState;
    }

    public String getDoubanScore() {
        return doubanScore;
    }

    public void setDoubanScore(String doubanScore) {
        this.doubanScore = doubanScore;
    }

    public String getVideoArea() {
        return videoArea;
    }

    public void setVideoArea(String videoArea) {
        this.videoArea = videoArea;
    }

    public String getVideoYear() {
        return videoYear;
    }

    public void setVideoYear(String videoYear) {
        this.videoYear = videoYear;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getVideoPerformer() {
        return videoPerformer;
    }

    public void setVideoPerformer(String videoPerformer) {
        this.videoPerformer = videoPerformer;
    }
}
