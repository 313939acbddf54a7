/*
 * Carries a list of SentenceMappingModel, with the field declared after its accessors; serial
 * warnings are suppressed, so Java computes the serialVersionUID from the class shape.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * 简述: 单词与例句之间的对应关系。
 */
@SuppressWarnings("serial")
public class SentenceMappingData implements Serializable {
    public List<SentenceMappingModel> getVocabularyWordSentenceMappingModels() {
        return VocabularyWordSentenceMappingModels;
    }

    public void setVocabularyWordSentenceMappingModels(List<SentenceMappingModel> vocabularyWordSentenceMappingModels) {
        // The capital-V field and lowercase-v parameter are different names, so this assignment
        // reaches the field without this.
        VocabularyWordSentenceMappingModels = vocabularyWordSentenceMappingModels;
    }

    List<SentenceMappingModel> VocabularyWordSentenceMappingModels;
}
