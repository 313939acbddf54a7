/*
 * Extends UpdateModel with a data list of UpdateVideoItemModel entries, which stays null until
 * set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateWordVideo extends UpdateModel {
    List<UpdateVideoItemModel> data;

    public List<UpdateVideoItemModel> getData() {
        return data;
    }

    public void setData(List<UpdateVideoItemModel> data) {
        this.data = data;
    }
}
