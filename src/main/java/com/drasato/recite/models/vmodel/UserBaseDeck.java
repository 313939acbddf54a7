package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class UserBaseDeck implements Serializable {
    int completeCount;
    int totalCount;
    String bookName;
    String finishTime;
    public int getCompleteCount() {
        return completeCount;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public String getBookName() {
        return bookName;
    }
    public String getFinishTime() {
        return finishTime;
    }
}
