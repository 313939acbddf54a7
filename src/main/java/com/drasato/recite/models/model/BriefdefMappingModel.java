/*
 * Links one English definition to a word by holding briefdefId and wordId, along with its own id,
 * a vocabularyId and a version.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * 英英释义关联列表的实体
 */
public class BriefdefMappingModel implements Serializable{
    int id;
    int briefdefId;
    int wordId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBriefdefId() {
        return briefdefId;
    }

    public void setBriefdefId(int briefdefId) {
        this.briefdefId = briefdefId;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public int getVocabularyId() {
        return vocabularyId;
    }

    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * These two fields sit after the accessors but are part of the same package-access state, and
     * like the rest they start at 0.
     */
    int vocabularyId;
    int version;

}
