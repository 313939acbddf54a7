/*
 * Wraps a list of teachers under BaseModel's fields, each DataBean giving a name, an avatarMiddle
 * value and a description.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CourseTeacherEntity extends BaseModel implements Serializable {
    /**
     * Null here means the list was never assigned, which differs from an empty list.
     */
    List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public static class DataBean implements Serializable {
        String name;
        String avatarMiddle;
        String description;
        public String getName() {
            return name;
        }
        public String getAvatarMiddle() {
            return avatarMiddle;
        }
        public String getDescription() {
            return description;
        }
    }
}
