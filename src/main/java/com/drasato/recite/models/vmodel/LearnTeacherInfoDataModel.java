/*
 * `Serializable` wrapper around one list of `VideoPlayTeacherModel`, stored and returned by
 * reference with no copying.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 老师的实体类
 */

public class LearnTeacherInfoDataModel implements Serializable {

    /**
     * Null until set. Serialization succeeds only if the list and every element in it are
     * serializable.
     */
    List<VideoPlayTeacherModel> authors;

    public LearnTeacherInfoDataModel() {
    }

    public List<VideoPlayTeacherModel> getAuthors() {
        return authors;
    }

    public void setAuthors(List<VideoPlayTeacherModel> authors) {
        this.authors = authors;
    }
}
