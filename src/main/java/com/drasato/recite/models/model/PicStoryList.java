/*
 * Outer wrapper whose data field holds a PicStoryModelList, which in turn holds the PicstoryModel
 * items.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class PicStoryList implements Serializable{

    PicStoryModelList data;

    public PicStoryModelList getData() {
        return data;
    }

    public void setData(PicStoryModelList data) {
        this.data = data;
    }
}
