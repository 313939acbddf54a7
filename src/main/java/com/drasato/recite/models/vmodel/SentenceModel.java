/*
 * Holds a sentence, its translation and a sound file name. Content and translation are kept
 * exactly as given and are passed through ContentCipher.crypt on every read. So constructors and
 * setters take the stored form, while getters return the converted form. The sound file name is
 * returned as stored.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.crypto.ContentCipher;

import java.io.Serializable;

/**
 * (文字显示约定)获取数据时先判空,非空数据转码后返回;注意sounfile字段;
 */
public class SentenceModel implements Serializable {

    private String content;
    private String translation;
    private String sounfile;

    public SentenceModel() {

    }

    public SentenceModel(String content, String translation) {
        this.content = content;
        this.translation = translation;
    }

    public SentenceModel(String content, String translation, String sounfile) {
        this.content = content;
        this.translation = translation;
        this.sounfile = sounfile;
    }

    public String getContent() {
        // When StringUtils.isEmpty reports the value empty, the getter returns "" without calling
        // the cipher at all.
        if (StringUtils.isEmpty(content)) {
            return "";
        } else {
            return ContentCipher.crypt(content);
        }
    }

    /**
     * Unlike the other two getters, this one has no empty check and no cipher step.
     */
    public String getSounfile() {
        return sounfile;
    }

    public String getTranslation() {
        if (StringUtils.isEmpty(translation)) {
            return "";
        } else {
            return ContentCipher.crypt(translation);
        }
    }

    /**
     * Store the raw form here, because getContent runs crypt on it again at every read.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setSounfile(String sounfile) {
        this.sounfile = sounfile;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
