package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class LearnVideoSetModel implements Serializable {
    LearnVideoSetModelData data;
    public LearnVideoSetModelData getData() {
        return data;
    }
    public static class LearnVideoSetModelData implements Serializable {
        List<VideoSetModel> videosetinfo;
        public List<VideoSetModel> getVideosetinfo() {
            return videosetinfo;
        }
    }
}
