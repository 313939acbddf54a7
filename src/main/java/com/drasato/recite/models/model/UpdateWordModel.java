/*
 * Extends UpdateModel with a data list of UpdateWordItemModel entries, which stays null until set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateWordModel extends UpdateModel {
    List<UpdateWordItemModel> data;

    public List<UpdateWordItemModel> getData() {
        return data;
    }

    public void setData(List<UpdateWordItemModel> data) {
        this.data = data;
    }
}
