/*
 * Wraps a list of NotifyModel entries; the list is null until setDataNotify assigns it.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class DataNotify implements Serializable {

    List<NotifyModel> dataNotify;

    public List<NotifyModel> getDataNotify() {
        return dataNotify;
    }

    public void setDataNotify(List<NotifyModel> dataNotify) {
        this.dataNotify = dataNotify;
    }
}
