/*
 * Vocabulary update payload: whatever UpdateModel carries, plus a data list of per-word update
 * items held by reference.
 */
package com.drasato.recite.models.model;

import java.util.List;

/**
 * 词库更新
 */
public class VocabularyUpdateModel extends UpdateModel {
	List<VocabularyUpdateItemModel> data;

	public List<VocabularyUpdateItemModel> getData() {
		return data;
	}

	public void setData(List<VocabularyUpdateItemModel> data) {
		this.data = data;
	}
}
