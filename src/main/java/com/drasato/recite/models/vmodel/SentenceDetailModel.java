/*
 * `Serializable` wrapper around one list of `SentenceNetModel` held in `sentence`, with a getter
 * and setter that share the reference.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;
import java.util.List;

/**
 * 句子数据返回解析
 */

public class SentenceDetailModel implements Serializable {
    /**
     * Null until set. Serializing succeeds only if the list and its elements are serializable.
     */
    List<SentenceNetModel> sentence;         //句子

    public SentenceDetailModel() {

    }



    public List<SentenceNetModel> getSentence() {
        return sentence;
    }

    public void setSentence(List<SentenceNetModel> sentence) {
        this.sentence = sentence;
    }
}
