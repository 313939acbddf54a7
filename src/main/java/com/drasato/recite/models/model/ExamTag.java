package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ExamTag implements Serializable {
    List<Tag> data;
    public List<Tag> getData() {
        return data;
    }
    public static class Tag implements Serializable {
        int type;
        String tagId;
        String categoryId;
        String name;
        public int getType() {
            return type;
        }
        public String getTagId() {
            return tagId;
        }
        public String getCategoryId() {
            return categoryId;
        }
        public String getName() {
            return name;
        }
    }
}
