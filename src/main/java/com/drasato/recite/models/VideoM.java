package com.drasato.recite.models;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VideoM implements Serializable {
    public static class VoideModel implements Serializable {
        int id;
        String urlMp4;
        String cover;
        public int getId() {
            return id;
        }
        public String getUrlMp4() {
            return urlMp4;
        }
        public String getCover() {
            return cover;
        }
    }
}
