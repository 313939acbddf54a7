/*
 * Sentence update payload that extends UpdateModel with a data list of WordSentenceItemModel
 * entries held by reference.
 */
package com.drasato.recite.models.model;

import java.util.List;

public class WordSentenceModel extends UpdateModel{
	List<WordSentenceItemModel> data;

	public List<WordSentenceItemModel> getData() {
		return data;
	}

	public void setData(List<WordSentenceItemModel> data) {
		this.data = data;
	}
}
