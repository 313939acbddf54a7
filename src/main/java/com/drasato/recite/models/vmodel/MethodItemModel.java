package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class MethodItemModel implements Serializable {
    /** The word the memory method is for, and the method's text. */
    String word;
    String content;

    public String getWord() {
        return word;
    }

    public String getContent() {
        return content;
    }
}
