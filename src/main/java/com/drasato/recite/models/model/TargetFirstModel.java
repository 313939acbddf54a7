/*
 * Serializable payload holding two lists, one of VocabularyCatagoryModel and one of
 * VocabularyBaseModel named rectags. Both start null and are kept by reference, without copying.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class TargetFirstModel implements Serializable{
	List<VocabularyCatagoryModel> catagorys;
	List<VocabularyBaseModel> rectags;
	
	public List<VocabularyCatagoryModel> getCatagorys() {
		return catagorys;
	}
	public List<VocabularyBaseModel> getRectags() {
		return rectags;
	}
	public void setCatagorys(List<VocabularyCatagoryModel> catagorys) {
		this.catagorys = catagorys;
	}
	public void setRectags(List<VocabularyBaseModel> rectags) {
		this.rectags = rectags;
	}
	
}
