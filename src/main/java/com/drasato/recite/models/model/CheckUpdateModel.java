package com.drasato.recite.models.model;

import java.io.Serializable;

/** Reply of the content-update check that the data-management screen asks: data says whether there is one. */
public class CheckUpdateModel extends BaseModel implements Serializable {
    CheckDataModel data;

    public CheckDataModel getData() {
        return data;
    }
}
