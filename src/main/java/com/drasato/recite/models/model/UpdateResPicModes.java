/*
 * Extends UpdateModel with a data list of UpdateResPicItemModes entries, which stays null until
 * set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class UpdateResPicModes extends UpdateModel {

    List<UpdateResPicItemModes> data;

    public List<UpdateResPicItemModes> getData() {
        return data;
    }

    public void setData(List<UpdateResPicItemModes> data) {
        this.data = data;
    }
}
