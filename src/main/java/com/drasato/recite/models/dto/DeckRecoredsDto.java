package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class DeckRecoredsDto implements Serializable {
    int time;
    int id;
    int bookid;
    int action;
    public int getTime() {
        return time;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setBookid(int bookid) {
        this.bookid = bookid;
    }
    public void setAction(int action) {
        this.action = action;
    }
    public void setTime(int time) {
        this.time = time;
    }
}
