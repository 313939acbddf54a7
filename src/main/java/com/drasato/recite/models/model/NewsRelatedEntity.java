package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NewsRelatedEntity implements Serializable {
    List<RelatedArticleEntity> data;

    public List<RelatedArticleEntity> getData() {
        return data;
    }

    public static class RelatedArticleEntity implements Serializable {
        int id;
        String title;
        public int getId() {
            return id;
        }
        public String getTitle() {
            return title;
        }
    }
}
