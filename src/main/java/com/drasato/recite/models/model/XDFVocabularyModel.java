package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class XDFVocabularyModel implements Serializable {
    XDFVocabularyModelData data;
    public XDFVocabularyModelData getData() {
        return data;
    }
    public static class XDFVocabularyModelData implements Serializable {
        List<Object>/*?*/ vocabularys;
        public List<Object>/*?*/ getVocabularys() {
            return vocabularys;
        }
    }
}
