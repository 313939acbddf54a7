/*
 * Holds a list of SentenceModel under wordSentencesBeanList; the getter and setter pass the same
 * reference, which is null by default.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class SentenceData implements Serializable {
	List<SentenceModel> wordSentencesBeanList;

	public List<SentenceModel> getWordSentencesBeanList() {
		return wordSentencesBeanList;
	}

	public void setWordSentencesBeanList(List<SentenceModel> wordSentencesBeanList) {
		this.wordSentencesBeanList = wordSentencesBeanList;
	}
}
