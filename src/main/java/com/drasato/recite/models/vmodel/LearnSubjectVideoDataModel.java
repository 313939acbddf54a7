/*
 * `Serializable` wrapper around one list of `VideoModel`, exposed through a getter and setter that
 * share the reference.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 专题视频实体
 */

public class LearnSubjectVideoDataModel implements Serializable {
    /**
     * Serializing this object throws `NotSerializableException` unless the list and each element
     * in it are serializable.
     */
    List<VideoModel> videoSets;//视频集合

    public LearnSubjectVideoDataModel(){

    }

    public List<VideoModel> getVideoSets() {
        return videoSets;
    }

    public void setVideoSets(List<VideoModel> videoSets) {
        this.videoSets = videoSets;
    }
}
