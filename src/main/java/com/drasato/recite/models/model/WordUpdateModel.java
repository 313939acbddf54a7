/*
 * Wraps a list of word update items as data, added to the fields it inherits from UpdateModel; the
 * list is null until set.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class WordUpdateModel extends UpdateModel {

    List<WordUpdateItemModel> data;

    public List<WordUpdateItemModel> getData() {
        return data;
    }

    public void setData(List<WordUpdateItemModel> data) {
        this.data = data;
    }
}
