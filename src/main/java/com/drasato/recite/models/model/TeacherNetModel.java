/*
 * Adds a data list of TeacherModelItem entries to the response fields inherited from BaseModel.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class TeacherNetModel extends BaseModel {
    List<TeacherModelItem> data;

    public List<TeacherModelItem> getData() {
        return data;
    }

    public void setData(List<TeacherModelItem> data) {
        this.data = data;
    }
}
