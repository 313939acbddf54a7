package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class WordCollocationModel implements Serializable {
    int id;
    int type;
    String content;
    public void setId(int id) {
        this.id = id;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getType() {
        return type;
    }
    public String getContent() {
        return content;
    }
}
