package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class ThresholdModel implements Serializable {
    String desc;
    public String getDesc() {
        return desc;
    }
}
