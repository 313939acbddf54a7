/*
 * Holds a list of RootModel under wordRootsBeanList, passed in and out by reference with no copy.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class RootData implements Serializable {
		
	List<RootModel> wordRootsBeanList;

	public List<RootModel> getWordRootsBeanList() {
		return wordRootsBeanList;
	}

	public void setWordRootsBeanList(List<RootModel> wordRootsBeanList) {
		this.wordRootsBeanList = wordRootsBeanList;
	}

}
