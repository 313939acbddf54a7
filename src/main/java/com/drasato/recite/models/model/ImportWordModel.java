/*
 * Describes a word to import by its position in the list, a nullable Integer wordId and an int
 * speech value.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/**
 * 导入单词模型
 */
public class ImportWordModel implements Serializable {
    /**
     * 词表内序号
     *
     * @return
     */
    public int getOrinal() {
        return orinal;
    }

    public void setOrinal(int orinal) {
        this.orinal = orinal;
    }

    private int orinal;

    public Integer getWordId() {
        return wordId;
    }

    public void setWordId(Integer wordId) {
        this.wordId = wordId;
    }

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    /**
     * Boxed Integer, so unlike the int fields it can be null; the no-argument constructor leaves
     * it null and leaves orinal and speech at 0.
     */
    private Integer wordId;

    private int speech;
    public ImportWordModel(){}

    public ImportWordModel(Integer wordId, int speech) {
        this.wordId = wordId;
        this.speech = speech;
    }
}
