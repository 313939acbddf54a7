/*
 * Holds the videos tied to words: data carries the WordVideoModel list with applyEd, totalVideo
 * and an int type.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoWordsModel implements Serializable {
    /**
     * Unlike the other replies here, this class does not extend BaseModel.
     */
    VideoWordsModelData data;
    public VideoWordsModelData getData() {
        return data;
    }
    public static class VideoWordsModelData implements Serializable {
        List<WordVideoModel> videos;
        String applyEd;
        /**
         * totalVideo is a string, so comparing it with the size of videos needs parsing first.
         */
        String totalVideo;
        int type;
        public List<WordVideoModel> getVideos() {
            return videos;
        }
        public String getApplyEd() {
            return applyEd;
        }
        public String getTotalVideo() {
            return totalVideo;
        }
        public int getType() {
            return type;
        }
    }
}
