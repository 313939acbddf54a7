/*
 * Word-root update payload: whatever UpdateModel carries, plus a data list of root update items
 * held by reference.
 */
package com.drasato.recite.models.model;

import java.util.List;

/**
 * 词根更新
 */
public class WordRootUpdateModel extends UpdateModel {
	List<WordRootUpdateItemModel> data;

	public List<WordRootUpdateItemModel> getData() {
		return data;
	}

	public void setData(List<WordRootUpdateItemModel> data) {
		this.data = data;
	}
}
