/*
 * Groups a list of WordVideoModel entries with a type code, an applyEd value and a totalVideo
 * count, all package-private fields behind plain accessors.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

public class VideoWordDataModel implements Serializable{
    int type;
    List<WordVideoModel> videos;
    int applyEd;
    int totalVideo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this model; totalVideo is
     * not derived from its size.
     */
    public List<WordVideoModel> getVideos() {
        return videos;
    }

    public void setVideos(List<WordVideoModel> videos) {
        this.videos = videos;
    }

    public int getApplyEd() {
        return applyEd;
    }

    public void setApplyEd(int applyEd) {
        this.applyEd = applyEd;
    }

    public int getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(int totalVideo) {
        this.totalVideo = totalVideo;
    }
}
