package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class LearnTeacherVideosModel implements Serializable {
    LearnTeacherVideosModelData data;
    public LearnTeacherVideosModelData getData() {
        return data;
    }
    public static class LearnTeacherVideosModelData implements Serializable {
        List<VideoModel> videoSets;
        public List<VideoModel> getVideoSets() {
            return videoSets;
        }
    }
}
