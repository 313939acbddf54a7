/*
 * Carries a list of DictModel entries on top of the fields it inherits from UpdateModel.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class DictModles extends UpdateModel {

    List<DictModel> data;

    public List<DictModel> getData() {
        return data;
    }

    public void setData(List<DictModel> data) {
        this.data = data;
    }
}
