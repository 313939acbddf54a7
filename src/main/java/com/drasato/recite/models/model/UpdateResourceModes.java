/*
 * Extends BaseModel with a data list of UpdateResourceItem entries, which stays null until set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateResourceModes extends BaseModel {
    List<UpdateResourceItem> data;

    public List<UpdateResourceItem> getData() {
        return data;
    }

    public void setData(List<UpdateResourceItem> data) {
        this.data = data;
    }
}
