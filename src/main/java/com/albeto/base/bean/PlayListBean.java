/*
 * Movie detail with its play sources: the descriptive fields are plain strings, and playerList
 * nests sources, each with a type and an ordered list of episodes. Each episode carries its name
 * and address, plus a play flag that the app sets itself to mark the current one.
 */
package com.albeto.base.bean;

import java.util.List;

/**
 * 影片详情及播放源
 */
public class PlayListBean {
    /**
     * All descriptive fields, score and year included, are Strings, so values are kept as sent
     * without number parsing; any field missing from the response stays null.
     */
    private String name;//影片名称
    private String coverUrl;//封面地址
    private String upState;//更新状态
    private String doubanScore;//豆瓣评分
    private String videoArea;//地区
    private String videoYear;//年份
    private String videoTag;//标签
    private String videoType;//类型
    private String videoDirector;//导演
    private String videoPerformer;//主演
    private String videoDescribe;//内容描述
    /**
     * playerList stays null when the response leaves it out, so check it before looping over
     * sources and episodes.
     */
    private List<PlayerListDTO> playerList;//播放源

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

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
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

    public List<PlayerListDTO> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<PlayerListDTO> playerList) {
        this.playerList = playerList;
    }

    /**
     * Static nested classes let the JSON converter build PlayerListDTO and InfoListDTO without an
     * outer instance.
     */
    public static class PlayerListDTO {
        private String playerName;//播放源名称
        private int playerType;//播放源类型，20 为直接播放
        /**
         * infoList keeps the order in which episodes arrive; nothing here sorts it.
         */
        private List<InfoListDTO> infoList;//剧集

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public int getPlayerType() {
            return playerType;
        }

        public void setPlayerType(int playerType) {
            this.playerType = playerType;
        }

        public List<InfoListDTO> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<InfoListDTO> infoList) {
            this.infoList = infoList;
        }

        /**
         * Each episode pairs a display name with its address string.
         */
        public static class InfoListDTO {
            private String infoName;//集名称
            private String infoUrl;//集地址
            /**
             * play is false after parsing; nothing here keeps a single episode flagged, so moving
             * to a new episode means clearing the flag on the old one.
             */
            private boolean play;//是否正在播放（本地状态）

            public String getInfoName() {
                return infoName;
            }

            public void setInfoName(String infoName) {
                this.infoName = infoName;
            }

            public String getInfoUrl() {
                return infoUrl;
            }

            public void setInfoUrl(String infoUrl) {
                this.infoUrl = infoUrl;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
