/*
 * Parses a category reply as a list of CategoryTagChoice entries, each with a name, an id and its
 * own list of CategoryTag items. Together they form a two-level tree that is read through getters
 * only.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CategoryModel implements Serializable {
    List<CategoryTagChoice> data;
    public List<CategoryTagChoice> getData() {
        return data;
    }
    public static class CategoryTagChoice implements Serializable {
        String categoryName;
        /**
         * This list, like data above, stays null when the reply does not fill it, so check for
         * null before iterating.
         */
        List<CategoryModel.CategoryTagChoice.CategoryTag> categoryTag;
        int categoryId;
        public String getCategoryName() {
            return categoryName;
        }
        public List<CategoryModel.CategoryTagChoice.CategoryTag> getCategoryTag() {
            return categoryTag;
        }
        public int getCategoryId() {
            return categoryId;
        }
        public static class CategoryTag implements Serializable {
            String name;
            int id;
            public String getName() {
                return name;
            }
            public int getId() {
                return id;
            }
        }
    }
}
