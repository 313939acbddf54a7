/*
 * Extends UpdateModel with a data list of UpdateRootMappingModel entries, which stays null until
 * set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateRootMap extends UpdateModel {
    List<UpdateRootMappingModel> data;

    public List<UpdateRootMappingModel> getData() {
        return data;
    }

    public void setData(List<UpdateRootMappingModel> data) {
        this.data = data;
    }
}
