package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class HotSearchData implements Serializable {
    List<HotSearchData.Hot> data;
    public List<HotSearchData.Hot> getData() {
        return data;
    }
    public static class Hot implements Serializable {
        String keyword;
        public String getKeyword() {
            return keyword;
        }
    }
}
