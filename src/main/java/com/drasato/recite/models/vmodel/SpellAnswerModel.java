package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class SpellAnswerModel implements Serializable {
    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
    boolean corect;
    String name;
    int ordinal;
    public boolean isCorect() {
        return corect;
    }
    public String getName() {
        return name;
    }
    public int getOrdinal() {
        return ordinal;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setCorect(boolean corect) {
        this.corect = corect;
    }
}
