package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class XDFNewValidPack extends BaseModel implements Serializable {
    XDFNewValidPackData data;
    public XDFNewValidPackData getData() {
        return data;
    }
    public static class XDFNewValidPackData implements Serializable {
        String phoneNum;
        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
