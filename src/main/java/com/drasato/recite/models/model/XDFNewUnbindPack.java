package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class XDFNewUnbindPack extends BaseModel implements Serializable {
    XDFNewUnbindPackData data;
    public XDFNewUnbindPackData getData() {
        return data;
    }
    public static class XDFNewUnbindPackData implements Serializable {
        String uid;
        public String getUid() {
            return uid;
        }
    }
}
