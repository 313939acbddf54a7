/*
 * Holds a list of PictureMappingModel behind a getter and setter, with serial warnings suppressed
 * so Java computes the serialVersionUID from the class shape.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PictureMappingData implements Serializable {

	List<PictureMappingModel> VocabularyWordPictureMappingModels;

	public List<PictureMappingModel> getVocabularyWordPictureMappingModels() {
		return VocabularyWordPictureMappingModels;
	}

	public void setVocabularyWordPictureMappingModels(
			List<PictureMappingModel> vocabularyWordPictureMappingModels) {
		// No this. is needed: the field starts with a capital V and the parameter with a lowercase
		// v, so they are different identifiers.
		VocabularyWordPictureMappingModels = vocabularyWordPictureMappingModels;
	}
}
