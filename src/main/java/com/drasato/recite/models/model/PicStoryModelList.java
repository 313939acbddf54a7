/*
 * Middle layer between PicStoryList and the PicstoryModel items; stores the list under
 * pictstoryBeans and hands back the same reference.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class PicStoryModelList implements Serializable{
    List<PicstoryModel> pictstoryBeans;

    public List<PicstoryModel> getPictstoryBeans() {
        return pictstoryBeans;
    }

    public void setPictstoryBeans(List<PicstoryModel> pictstoryBeans) {
        this.pictstoryBeans = pictstoryBeans;
    }
}
