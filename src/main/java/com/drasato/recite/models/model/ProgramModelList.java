/*
 * Wraps a private list of ProgramModel under the name data; the accessors hand the same list in
 * and out.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class ProgramModelList implements Serializable{

    private List<ProgramModel> data;

    public List<ProgramModel> getData() {
        return data;
    }

    public void setData(List<ProgramModel> data) {
        this.data = data;
    }
}
