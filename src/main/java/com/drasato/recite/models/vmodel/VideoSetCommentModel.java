/*
 * Lists comments on a video set inside a BaseModel reply: data holds videoCommentBeans, each with
 * its author (nickname and avatar), a creation date and the text. The path runs data, then
 * videoCommentBeans, then user, and any step may be null, so readers check each level.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoSetCommentModel extends BaseModel implements Serializable {
    DataEntity data;
    public DataEntity getData() {
        return data;
    }
    public static class DataEntity implements Serializable {
        List<VideoCommentBeansEntity> videoCommentBeans;
        public List<VideoCommentBeansEntity> getVideoCommentBeans() {
            return videoCommentBeans;
        }
        public static class VideoCommentBeansEntity implements Serializable {
            VideoSetCommentModelUser user;
            /**
             * dateCreated stays text as received; nothing here parses it into a date.
             */
            String dateCreated;
            String content;
            public VideoSetCommentModelUser getUser() {
                return user;
            }
            public String getDateCreated() {
                return dateCreated;
            }
            public String getContent() {
                return content;
            }
        }
    }
    /**
     * The author type sits at the outer level rather than inside DataEntity; only
     * VideoCommentBeansEntity refers to it. Its field is nickname in lower case, unlike nickName
     * in UserThridModel.
     */
    public static class VideoSetCommentModelUser implements Serializable {
        String nickname;
        String avatar;
        public String getNickname() {
            return nickname;
        }
        public String getAvatar() {
            return avatar;
        }
    }
}
