/*
 * Holds a parsed article-list reply: a top-level data object wraps a list of articles. Each
 * article exposes its fields through getters only.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ArticleListModel implements Serializable {
    /**
     * Stays null unless the parser fills it, so check it before calling getArticles(), which can
     * return null too.
     */
    ArticleListModelData data;
    public ArticleListModelData getData() {
        return data;
    }
    public static class ArticleModel implements Serializable {
        String title;
        String description;
        String publishTime;
        String imageUrl;
        /**
         * The article id is kept as a String, not a number.
         */
        String id;
        public String getTitle() {
            return title;
        }
        public String getDescription() {
            return description;
        }
        public String getPublishTime() {
            return publishTime;
        }
        public String getImageUrl() {
            return imageUrl;
        }
        public String getId() {
            return id;
        }
    }
    public static class ArticleListModelData implements Serializable {
        List<ArticleListModel.ArticleModel> articles;
        public List<ArticleListModel.ArticleModel> getArticles() {
            return articles;
        }
    }
}
