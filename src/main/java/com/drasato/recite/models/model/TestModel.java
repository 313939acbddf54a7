/*
 * Serializable pair of a word id and an ordinal, both ints defaulting to 0, with a getter and
 * setter for each.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class TestModel implements Serializable {
    int wordid;
    int ordinal;

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
