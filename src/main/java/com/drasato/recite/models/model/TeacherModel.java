package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TeacherModel implements Serializable {
    String id;
    String name;
    boolean hasNewSubject;
    boolean hasNew;
    String imageUrl;
    String info;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public boolean isHasNewSubject() {
        return hasNewSubject;
    }
    public boolean isHasNew() {
        return hasNew;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public String getInfo() {
        return info;
    }
}
