/*
 * Data for one home category: a list of playlists, a list of banners and a list of tags, where
 * tags reuse the playlist type. Each playlist carries its current page of videos plus page and
 * total counters kept beside the server fields. ContentListDTO extends BaseItemBean, so the same
 * objects can sit in a multi-type list keyed by itemType.
 */
package com.albeto.base.bean;

import com.albeto.base.recycler.BaseItemBean;
import java.util.List;

/**
 * 首页某一分类的数据
 */
public class MovieListBean {
    private List<ContentListDTO> contentList;//片单列表
    private List<BannerListDTO> bannerList;//轮播图
    /**
     * tagList shares ContentListDTO with contentList, so a tag also has title, hvId, listNum and
     * videoList fields, whether or not the response fills them.
     */
    private List<ContentListDTO> tagList;//分类标签

    public List<ContentListDTO> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListDTO> contentList) {
        this.contentList = contentList;
    }

    public List<BannerListDTO> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListDTO> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ContentListDTO> getTagList() {
        return tagList;
    }

    public void setTagList(List<ContentListDTO> tagList) {
        this.tagList = tagList;
    }

    /**
     * Inherits itemType from BaseItemBean, which stays 0 until it is set.
     */
    public static class ContentListDTO extends BaseItemBean {
        private String title;//片单名称
        private int hvId;//片单id
        private int listNum;//影片数量
        private List<VideoListDTO> videoList;//当前页影片
        /**
         * page and total start at 0 on every newly parsed object, so these counters last only as
         * long as this instance.
         */
        private int page;//当前页（本地状态）
        private int total;//总页数（本地状态）

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHvId() {
            return hvId;
        }

        public void setHvId(int hvId) {
            this.hvId = hvId;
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

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Nested inside ContentListDTO and separate from InventoryBean.VideoListDTO, which holds
         * only a cover URL; this one also has id, name and description.
         */
        public static class VideoListDTO {
            private int videoId;//影片id
            private String name;//影片名称
            private String coverUrl;//封面地址
            private String describe;//描述

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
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

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }
    }

    public static class BannerListDTO {
        /**
         * linkId is a String so one field can hold either form, while video ids elsewhere are int,
         * so a type 10 linkId needs converting before it is compared with them.
         */
        private int type;//10 为影片，其它为网页
        private String linkId;//影片id或网页地址
        private String title;//标题
        private String imgUrl;//图片地址

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLinkId() {
            return linkId;
        }

        public void setLinkId(String linkId) {
            this.linkId = linkId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
