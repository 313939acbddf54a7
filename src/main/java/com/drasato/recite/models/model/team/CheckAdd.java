package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class CheckAdd implements Serializable {
    Data data;
    public Data getData() {
        return data;
    }
    public static class Data implements Serializable {
        int isAdd;
        public int getIsAdd() {
            return isAdd;
        }
    }
}
