/*
 * Wraps a list of BriefdefMappingModel links in one serializable object; the list stays null until
 * setWordBriefs assigns it.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取词语的英英释义关联的返回
 */
public class BriefdefMappingData implements Serializable{
        List<BriefdefMappingModel> wordBriefs;

    public List<BriefdefMappingModel> getWordBriefs() {
        return wordBriefs;
    }

    public void setWordBriefs(List<BriefdefMappingModel> wordBriefs) {
        this.wordBriefs = wordBriefs;
    }
}
