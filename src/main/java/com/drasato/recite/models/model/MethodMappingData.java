/*
 * Wraps a list of MethodMappingModel entries in a field whose name starts with a capital V. The
 * setter assigns it without this, relying on the lowercase parameter name to keep the two apart.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class MethodMappingData implements Serializable {


    List<MethodMappingModel> VocabularyWordMethodMappingModels;

    public List<MethodMappingModel> getVocabularyWordMethodMappingModels() {
        return VocabularyWordMethodMappingModels;
    }

    public void setVocabularyWordMethodMappingModels(List<MethodMappingModel> vocabularyWordMethodMappingModels) {
        VocabularyWordMethodMappingModels = vocabularyWordMethodMappingModels;
    }
}
