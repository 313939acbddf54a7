package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NewsRelatedEntity implements Serializable {
    public static class RelatedArticleEntity implements Serializable {
        String id;
        public String getId() {
            return id;
        }
    }
}
