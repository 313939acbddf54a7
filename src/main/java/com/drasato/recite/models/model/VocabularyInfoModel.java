/*
 * Is the common base of VocabularyFileModel and VocabularyListModel.DataEntity.VocabularyEntity.
 * Code that takes a VocabularyInfoModel can read the id, texts, images, source, download flag and
 * file list from either kind of book. Every field has a getter, and all but threshold also have a
 * setter.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/**
 * The fields a vocabulary book has wherever the server sends it, under the names it sends: the
 * book list's VocabularyEntity and the user's VocabularyFileModel both read them.
 */
public class VocabularyInfoModel implements Serializable {
    int vocabularyId;
    String name;
    String description;
    String description2;
    /**
     * threshold has no setter, so it can only be filled through the field itself; the setters
     * below can overwrite every other field here.
     */
    List<ThresholdModel> threshold;
    String image;
    String imageSelected;
    String source;
    /**
     * isDownload is an int rather than a boolean. It stays 0 until set, and this code gives no
     * other value a meaning.
     */
    int isDownload;
    /**
     * fileData reuses the FileEntity type nested inside VocabularyListModel. This base class
     * therefore depends on that nested class, and any change to FileEntity affects both
     * subclasses.
     */
    List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> fileData;
    public int getVocabularyId() {
        return vocabularyId;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getDescription2() {
        return description2;
    }
    public List<ThresholdModel> getThreshold() {
        return threshold;
    }
    public String getImage() {
        return image;
    }
    public String getImageSelected() {
        return imageSelected;
    }
    public String getSource() {
        return source;
    }
    public int getIsDownload() {
        return isDownload;
    }
    public List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> getFileData() {
        return fileData;
    }
    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDescription2(String description2) {
        this.description2 = description2;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setImageSelected(String imageSelected) {
        this.imageSelected = imageSelected;
    }
    public void setSource(String source) {
        this.source = source;
    }
    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }
    public void setFileData(List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> fileData) {
        this.fileData = fileData;
    }
}
