/*
 * Wraps one article's details in a data field: share link, title, source, publish date text, read
 * count and image link. These are read only through getters, with no setters.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NewsDetailEntity implements Serializable {
    ArticleEntity data;

    public ArticleEntity getData() {
        return data;
    }

    /**
     * This is a static nested class, so an ArticleEntity holds no reference to an enclosing
     * NewsDetailEntity and serializes on its own.
     */
    public static class ArticleEntity implements Serializable {
        String shareUrl;
        String title;
        String source;
        String publishDate;
        int readCount;
        String imageUrl;
        public String getShareUrl() {
            return shareUrl;
        }
        public String getTitle() {
            return title;
        }
        public String getSource() {
            return source;
        }
        public String getPublishDate() {
            return publishDate;
        }
        public int getReadCount() {
            return readCount;
        }
        public String getImageUrl() {
            return imageUrl;
        }
    }
}
