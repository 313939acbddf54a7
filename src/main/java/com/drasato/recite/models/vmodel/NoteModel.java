package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NoteModel implements Serializable {
    String note;
    int id;
    int wordId;
    public String getNote() {
        return note;
    }
    public int getId() {
        return id;
    }
    public int getWordId() {
        return wordId;
    }
    public void setNote(String note) {
        this.note = note;
    }
}
