/*
 * Serializable holder for a list of VideoMappingModel entries, kept in a field whose name starts
 * with a capital letter and reached through getVideoMappingModels and setVideoMappingModels.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class VideoMappingData implements Serializable {
    List<VideoMappingModel> VocabularyWordVideoMappingModels;

    public List<VideoMappingModel> getVideoMappingModels() {
        return VocabularyWordVideoMappingModels;
    }

    public void setVideoMappingModels(List<VideoMappingModel> vocabularyWordVideoMappingModels) {
        VocabularyWordVideoMappingModels = vocabularyWordVideoMappingModels;
    }
}
