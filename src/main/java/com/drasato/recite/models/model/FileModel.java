/*
 * Holds a file name, its ResourceType and an integer wordid, each with plain accessors. The fields
 * are package-private, so same-package code may also set them directly.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.model.ResourceType;

import java.io.Serializable;

public class FileModel implements Serializable {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    ResourceType type;
    int wordid;
}
