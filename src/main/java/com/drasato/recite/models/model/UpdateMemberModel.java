/*
 * Extends BaseModel with a data list of UpdateMemberItemModel entries, which stays null until set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateMemberModel extends BaseModel {
    List<UpdateMemberItemModel> data;

    public List<UpdateMemberItemModel> getData() {
        return data;
    }

    public void setData(List<UpdateMemberItemModel> data) {
        this.data = data;
    }
}
