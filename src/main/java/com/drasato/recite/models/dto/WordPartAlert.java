package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class WordPartAlert implements Serializable {
    int wordId;
    String part;
    int ordinal;
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setPart(String part) {
        this.part = part;
    }
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
    public String getPart() {
        return part;
    }
    public int getOrdinal() {
        return ordinal;
    }
}
