package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VocabularyBaseModel implements Serializable {
    String name;
    String num;
    public String getName() {
        return name;
    }
    public String getNum() {
        return num;
    }
}
