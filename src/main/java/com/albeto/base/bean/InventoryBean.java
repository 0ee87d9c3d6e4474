/*
 * Playlist record with an id, title, description and count, plus a list of entries that carry only
 * a cover URL.
 */
package com.albeto.base.bean;

import java.util.List;

/**
 * 片单
 */
public class InventoryBean {
    private int hvId;//片单id
    private String title;//片单名称
    private String content;//片单介绍
    /**
     * listNum is not derived from videoList, and nothing here keeps the two in step.
     */
    private int listNum;//影片数量
    private List<VideoListDTO> videoList;//片单中的影片

    public int getHvId() {
        return hvId;
    }

    public void setHvId(int hvId) {
        this.hvId = hvId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getListNum() {
        return listNum;
    }

    public void setListNum(int listNum) {
        this.listNum = listNum;
    }

    public List<VideoListDTO> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListDTO> videoList) {
        this.videoList = videoList;
    }

    /**
     * Holds only coverUrl, so any other fields on an entry in the response have no place in this
     * class.
     */
    public static class VideoListDTO {
        private String coverUrl;//封面地址

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
