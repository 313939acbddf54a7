package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NewsDetailEntity implements Serializable {
    public static class ArticleEntity implements Serializable {
        String shareUrl;
        public String getShareUrl() {
            return shareUrl;
        }
    }
}
