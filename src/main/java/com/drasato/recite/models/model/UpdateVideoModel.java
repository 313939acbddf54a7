/*
 * Extends BaseModel with a data list of UpdateVideoItem entries, null until set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateVideoModel extends BaseModel {
    List<UpdateVideoItem> data;

    public List<UpdateVideoItem> getData() {
        return data;
    }

    public void setData(List<UpdateVideoItem> data) {
        this.data = data;
    }
}
