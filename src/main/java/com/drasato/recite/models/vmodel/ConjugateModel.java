package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ConjugateModel implements Serializable {
    String d;
    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
