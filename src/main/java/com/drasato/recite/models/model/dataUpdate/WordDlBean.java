package com.drasato.recite.models.model.dataUpdate;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class WordDlBean implements Serializable {
    int wordId;
    int dlStatus;
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setDlStatus(int dlStatus) {
        this.dlStatus = dlStatus;
    }
    public int getWordId() {
        return wordId;
    }
    public int getDlStatus() {
        return dlStatus;
    }
}
