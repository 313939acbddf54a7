/*
 * `Serializable` wrapper around one list of `VideoSetModel`. The list is reached only through
 * `getVideosetinfo` and `setVideosetinfo`, whose names differ from the field `videoSets`.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 视频合集
 */

public class LearnVideoSetResultModel implements Serializable {
    List<VideoSetModel> videoSets;//视频合集

    public LearnVideoSetResultModel() {

    }


    /**
     * Returns the stored reference, or null if the setter never ran.
     */
    public List<VideoSetModel> getVideosetinfo() {
        return videoSets;
    }

    public void setVideosetinfo(List<VideoSetModel> videosetinfo) {
        this.videoSets = videosetinfo;
    }
}
