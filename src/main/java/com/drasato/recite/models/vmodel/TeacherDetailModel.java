/*
 * Reaches one author's name, description and subject image URL in two steps,
 * getData().getAuthor(), and each step stays null if nothing assigned it.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TeacherDetailModel implements Serializable {
    TeacherDetailModelData data;
    public TeacherDetailModelData getData() {
        return data;
    }
    public static class TeacherDetailModelData implements Serializable {
        Author author;
        public Author getAuthor() {
            return author;
        }
    }
    /**
     * Author has no setters, so outside this package its three strings can only be read.
     */
    public static class Author implements Serializable {
        String name;
        String description;
        String subjectImageUrl;
        public String getName() {
            return name;
        }
        public String getDescription() {
            return description;
        }
        public String getSubjectImageUrl() {
            return subjectImageUrl;
        }
    }
}
