/*
 * Holds one memory method for a word: the word id, the method text, the author's uid and nickname,
 * and its own id. Every field except id has a setter, so a caller can build an entry locally, but
 * id stays 0 unless something assigns the field directly.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class MethodSingleModel implements Serializable {
    int wordId;
    String method;
    String uid;
    String userNickName;
    int id;
    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
    public String getUid() {
        return uid;
    }
    public String getMethod() {
        return method;
    }
    public String getUserNickName() {
        return userNickName;
    }
    public int getId() {
        return id;
    }
    public int getWordId() {
        return wordId;
    }
}
