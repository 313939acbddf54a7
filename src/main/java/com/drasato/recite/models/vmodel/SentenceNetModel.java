package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class SentenceNetModel implements Serializable {
    String sentence;
    String translation;
    public String getSentence() {
        return sentence;
    }
    public String getTranslation() {
        return translation;
    }
}
