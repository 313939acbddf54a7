package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TipsInfoModel implements Serializable {
    TipsInfoModelData data;
    public TipsInfoModelData getData() {
        return data;
    }
    public static class TipsInfoModelData implements Serializable {
        String tip;
        public String getTip() {
            return tip;
        }
    }
}
