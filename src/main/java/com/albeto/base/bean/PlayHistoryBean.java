/*
 * Serializable record of playback progress for one title: the movie id, the part being played by
 * index and name, the play position, when the record was saved, and a MovieBean snapshot. Since
 * movieBean is an ordinary non-transient field, serializing this record also serializes the
 * embedded MovieBean, which is why that class must stay Serializable too.
 */
package com.albeto.base.bean;

import java.io.Serializable;

/**
 * 播放记录
 */
public class PlayHistoryBean implements Serializable {
    /**
     * Changing this value makes stored records fail to deserialize.
     */
    private static final long serialVersionUID = 6L;
    private int movieId;
    private int partIndex;
    private String partName;
    private long playTime;
    private long saveTime;

    private MovieBean movieBean;

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public int getPartIndex() {
        return partIndex;
    }

    public void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public MovieBean getMovieBean() {
        return movieBean;
    }

    public void setMovieBean(MovieBean movieBean) {
        this.movieBean = movieBean;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
