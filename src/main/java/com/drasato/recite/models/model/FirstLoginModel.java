package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class FirstLoginModel implements Serializable {
    FirstLoginModelData data;
    public FirstLoginModelData getData() {
        return data;
    }
    public static class FirstLoginModelData implements Serializable {
        int type;
        public int getType() {
            return type;
        }
    }
}
