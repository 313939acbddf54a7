package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class AnagramModel implements Serializable {
    int id;
    String anagram;
    int type;
    public void setId(int id) {
        this.id = id;
    }
    public void setAnagram(String anagram) {
        this.anagram = anagram;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public String getAnagram() {
        return anagram;
    }
}
