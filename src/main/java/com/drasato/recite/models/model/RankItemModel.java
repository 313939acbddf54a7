package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class RankItemModel implements Serializable {
    int rank;
    String nickName;
    String imagePath;
    int wordCount;

    public int getRank() {
        return rank;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getWordCount() {
        return wordCount;
    }
}
