package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class TonicCardPack implements Serializable {
    TonicCardPackData data;
    public TonicCardPackData getData() {
        return data;
    }
    public static class TonicCardPackData implements Serializable {
        int tonicCard;
        public int getTonicCard() {
            return tonicCard;
        }
    }
}
