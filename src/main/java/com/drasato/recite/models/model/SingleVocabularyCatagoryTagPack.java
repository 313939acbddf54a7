package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class SingleVocabularyCatagoryTagPack extends BaseModel implements Serializable {
    SingleVocabularyCatagoryTagPackData data;
    public SingleVocabularyCatagoryTagPackData getData() {
        return data;
    }
    public static class SingleVocabularyCatagoryTagPackData implements Serializable {
        String tagName;
        public String getTagName() {
            return tagName;
        }
    }
}
