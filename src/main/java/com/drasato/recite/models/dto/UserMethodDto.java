/*
 * Serializable holder that pairs a word and its word id with a vocabulary id and a content string,
 * using plain accessors that do no checking.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class UserMethodDto implements Serializable {
    int vocabularyId;
    String content;
    String word;
    /**
     * word and wordid are set independently, and nothing here keeps them consistent with each
     * other.
     */
    int wordid;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getWordid() {
        return wordid;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVocabularyId() {
        return vocabularyId;
    }

    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }
}
