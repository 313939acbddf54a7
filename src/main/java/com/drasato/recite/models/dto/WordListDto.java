package com.drasato.recite.models.dto;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class WordListDto implements Serializable, Cloneable {
    int id;
    boolean edite;
    String name;
    long createAt;
    public int getId() {
        return id;
    }
    public boolean isEdite() {
        return edite;
    }
    public String getName() {
        return name;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
    public void setEdite(boolean edite) {
        this.edite = edite;
    }
    public void setName(String name) {
        this.name = name;
    }

    /** A copy with the same field values (EtcGroupModel.clone). */
    @Override
    public WordListDto clone() {
        try {
            return (WordListDto) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
