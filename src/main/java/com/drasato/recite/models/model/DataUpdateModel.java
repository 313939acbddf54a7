package com.drasato.recite.models.model;

import java.io.Serializable;

/** Reply of Get_Data_Update: the same replace/update/delete lists as the data-update reply. */
public class DataUpdateModel extends BaseModel implements Serializable {
    com.drasato.recite.models.model.dataUpdate.DataUpdateModel.DataBean data;

    public com.drasato.recite.models.model.dataUpdate.DataUpdateModel.DataBean getData() {
        return data;
    }
}
