package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NoticeBeanModel implements Serializable {
    String content;
    String publishTime;
    int contentType;
    public String getContent() {
        return content;
    }
    public String getPublishTime() {
        return publishTime;
    }
    public int getContentType() {
        return contentType;
    }
}
