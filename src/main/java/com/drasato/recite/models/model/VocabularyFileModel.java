package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VocabularyFileModel implements Serializable {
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
    int vocabularyId;
    String targetId;
    String name;
    String description;
    String description2;
    List<ThresholdModel> threshold;
    String image;
    String imageSelected;
    String ordinal;
    String defaultSound;
    String authorId;
    String source;
    int isDownload;
    String fileNew;
    int currentVersion;
    int orderType;
    String[] displaySwitch;
    int fileSizeV2;
    List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> fileData;
    public int getVocabularyId() {
        return vocabularyId;
    }
    public String getTargetId() {
        return targetId;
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
    public String getOrdinal() {
        return ordinal;
    }
    public String getDefaultSound() {
        return defaultSound;
    }
    public String getAuthorId() {
        return authorId;
    }
    public String getSource() {
        return source;
    }
    public int getIsDownload() {
        return isDownload;
    }
    public String getFileNew() {
        return fileNew;
    }
    public int getCurrentVersion() {
        return currentVersion;
    }
    public int getOrderType() {
        return orderType;
    }
    public String[] getDisplaySwitch() {
        return displaySwitch;
    }
    public int getFileSizeV2() {
        return fileSizeV2;
    }
    public List<VocabularyListModel.DataEntity.VocabularyEntity.FileEntity> getFileData() {
        return fileData;
    }
    public void setVocabularyId(int vocabularyId) {
        this.vocabularyId = vocabularyId;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }
}
