package com.drasato.recite.models.model.search;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class SearchHistoryWord implements Serializable {
    int wordId;
    int createTime;
    String word;
    public int getWordId() {
        return wordId;
    }
    public int getCreateTime() {
        return createTime;
    }
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setWord(String word) {
        this.word = word;
    }
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
