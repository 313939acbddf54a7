/*
 * Holds a list of PictureModel under wordPicturesBeanList; the setter stores the list it is given
 * without copying it.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class PictureData implements Serializable {
		
	List<PictureModel> wordPicturesBeanList;

	public List<PictureModel> getWordPicturesBeanList() {
		return wordPicturesBeanList;
	}

	public void setWordPicturesBeanList(List<PictureModel> wordVideosBeanList) {
		this.wordPicturesBeanList = wordVideosBeanList;
	}
	
}
