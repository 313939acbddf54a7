/*
 * Wraps the list of BriefdefModel entries returned for a word's English definitions; the list is
 * null until setWordBriefDefModels is called.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取词语的英英释义列表的返回
 */
public class BriefdefData implements Serializable{
        List<BriefdefModel> wordBriefDefModels;

    public List<BriefdefModel> getWordBriefDefModels() {
        return wordBriefDefModels;
    }

    public void setWordBriefDefModels(List<BriefdefModel> wordBriefDefModels) {
        this.wordBriefDefModels = wordBriefDefModels;
    }
}
