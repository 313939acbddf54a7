package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class BaseVideoModel implements Serializable {
    public String/*?*/ CREATOR;
    String coverImage;
    int id;
    int duration;
    String urlMp4;
    String title;
    public String getCoverImage() {
        return coverImage;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public void setUrlMp4(String urlMp4) {
        this.urlMp4 = urlMp4;
    }
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUrlMp4() {
        return urlMp4;
    }
}
