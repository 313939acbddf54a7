package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class FeedBack implements Serializable {
    int direction;
    String createdAt;
    String content;
    public int getDirection() {
        return direction;
    }
    public String getCreatedAt() {
        return createdAt;
    }
    public String getContent() {
        return content;
    }
}
