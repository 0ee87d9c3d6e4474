/*
 * Full description of one title, used as a list element by several APIService calls and embedded
 * in PlayHistoryBean. It extends BaseItemBean so it can sit in the same item lists as other
 * BaseItemBean subtypes such as MovieListAdBean, and isAd marks entries flagged as ads. Every
 * field is private with a getter and setter, and the class is Serializable so it can be stored
 * inside a serialized PlayHistoryBean.
 */
package com.albeto.base.bean;

import com.albeto.base.recycler.BaseItemBean;

import java.io.Serializable;

/**
 * 影片
 */
public class MovieBean extends BaseItemBean implements Serializable {
    /**
     * Fixed so stored objects stay readable; changing it makes previously serialized MovieBean
     * data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    /**
     * An int, so missing JSON leaves it at 0; PlayHistoryBean.movieId holds the same kind of id.
     */
    private int id;             //影片id
    private String hotState;    //热播状态
    private String name;        //影片名称
    private String coverUrl;    //封面地址
    private String upState;     //更新状态
    private String videoDirector;         //导演
    private String videoPerformer;        //主演
    private String videoType;             //类型
    private String doubanId;              //豆瓣Id
    private String doubanScore;           //豆瓣评分
    private String videoArea;             //地区
    private String videoYear;             //年份
    private String videoTag;              //标签
    private String videoDescribe;         //内容描述
    private boolean isAd;                 //是否广告

    private int viewsNumber;            //排行榜观看人数

    /**
     * Under JavaBeans naming the accessors isAd and setAd describe a property called ad, not isAd,
     * so bean-based mapping sees that name.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHotState() {
        return hotState;
    }

    public void setHotState(String hotState) {
        this.hotState = hotState;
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

    public String getDoubanId() {
        return doubanId;
    }

    public void setDoubanId(String doubanId) {
        this.doubanId = doubanId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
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

    public String getVideoDirector() {
        return videoDirector;
    }

    public void setVideoDirector(String videoDirector) {
        this.videoDirector = videoDirector;
    }

    public String getVideoPerformer() {
        return videoPerformer;
    }

    public void setVideoPerformer(String videoPerformer) {
        this.videoPerformer = videoPerformer;
    }

    public String getVideoDescribe() {
        return videoDescribe;
    }

    public void setVideoDescribe(String videoDescribe) {
        this.videoDescribe = videoDescribe;
    }

    public int getViewsNumber() {
        return viewsNumber;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }
}
