package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class PictureModel implements Serializable {
    public String/*?*/ CREATOR;
    int id;
    String filename;
    public void setId(int id) {
        this.id = id;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }
    public String getFilename() {
        return filename;
    }
}
