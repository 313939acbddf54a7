package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class RedPointModel implements Serializable {
    int data;
    public int getData() {
        return data;
    }
}
