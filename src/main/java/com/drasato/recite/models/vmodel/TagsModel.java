/*
 * A serializable wrapper around one list of VocabularyBaseModel tags. The getter returns the same
 * reference the setter was given, or null if none was set.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.VocabularyBaseModel;

import java.io.Serializable;
import java.util.List;

public class TagsModel implements Serializable {

    List<VocabularyBaseModel> tags;


    public List<VocabularyBaseModel> getTags() {
        return tags;
    }

    public void setTags(List<VocabularyBaseModel> tags) {
        this.tags = tags;
    }
}
