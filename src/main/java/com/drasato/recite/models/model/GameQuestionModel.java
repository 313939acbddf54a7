/*
 * Pairs a word id with the text of one question item, as a plain mutable holder that is not
 * serializable.
 */
package com.drasato.recite.models.model;

public class GameQuestionModel {
	int wordId;
	String questionItem;
	public String getQuestionItem() {
		return questionItem;
	}
	public int getWordId() {
		return wordId;
	}
	public void setQuestionItem(String questionItem) {
		this.questionItem = questionItem;
	}
	public void setWordId(int wordId) {
		this.wordId = wordId;
	}
	
}
