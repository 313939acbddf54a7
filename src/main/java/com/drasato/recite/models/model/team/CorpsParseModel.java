/*
 * Adds a CorpsModel payload, named data, to the fields inherited from BaseModel.
 */
package com.drasato.recite.models.model.team;

import com.drasato.recite.models.model.BaseModel;

public class CorpsParseModel extends BaseModel {

    private CorpsModel data;

    public CorpsModel getData() {
        return data;
    }

    public void setData(CorpsModel data) {
        this.data = data;
    }
}
