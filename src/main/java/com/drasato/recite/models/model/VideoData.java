/*
 * Serializable holder for a list of BaseVideoModel entries named wordVideosBeanList, null until
 * set through its setter.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class VideoData implements Serializable {
    List<BaseVideoModel> wordVideosBeanList;

    public List<BaseVideoModel> getWordVideosBeanList() {
        return wordVideosBeanList;
    }

    public void setWordVideosBeanList(List<BaseVideoModel> wordVideosBeanList) {
        this.wordVideosBeanList = wordVideosBeanList;
    }
}
