/*
 * Carries a result code, a message and a list of Data records, each a flat set of vocabulary-book
 * fields. All fields are public and each get/set pair reads or writes its field directly, so a
 * direct field write and a setter call have the same effect. No values are checked, converted or
 * defaulted: int fields start at 0 and String and List fields at null until set.
 */
package com.drasato.recite.models.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable; every field is an int, a String or a List of Data, which is
 * Serializable as well.
 */
public class    CreateTeamVocabularysPack implements Serializable {
    /**
     * The code and message are stored as given; nothing in this class reads them or acts on them.
     */
    public int code;
    public String message;
    /**
     * Stays null until data is set; getData returns this same list, not a copy, so changing the
     * returned list changes the pack.
     */
    public List<Data> data;


    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A non-static inner class: each Data keeps a hidden reference to its enclosing pack and must
     * be created through one, as pack.new Data(). Java serialization of a Data therefore also
     * writes out that pack, which works because the pack is Serializable too.
     */
    public class Data implements Serializable {
        /**
         * shareable, isRecommend, state and disabled are raw ints with no boolean helpers here, so
         * the caller decides what each value means.
         */
        public int shareable;
        public String description2;
        public int isRecommend;
        public int type;
        /**
         * targetid is a String and id is an int, and nothing here links or converts one to the
         * other.
         */
        public String targetid;
        public int shareNumber;
        public int displayOrder;
        /**
         * fileSizeV2 and fileSize are independent ints; neither is derived from the other or
         * checked against it.
         */
        public int fileSizeV2;
        public String description;
        public int id;
        public String pagedBean;
        /**
         * lastModified, createTime, disabledTime and shareEndTime are plain strings, never parsed
         * or format-checked in this class.
         */
        public String lastModified;
        public String overloadHint;
        public String simpleName;
        public String specialLabel;
        public int state;
        public String shareEndTime;
        public String extractCode;
        public int fileSize;
        public String createTime;
        public String activityDescription;
        public String displayVocabulary;
        /**
         * startPrice is held as a String, so no numeric parsing or rounding happens here.
         */
        public String startPrice;
        public String fileNew;
        public String disabledTime;
        public String image;
        public String defaultSound;
        public String name;
        public int currentVersion;
        public String source;
        public int disabled;
        /**
         * file and fileNew are separate fields; setting one leaves the other unchanged.
         */
        public String file;
        /**
         * image, bigImage and imageSelected are three separate fields; setting one leaves the
         * others unchanged.
         */
        public String bigImage;
        public String imageSelected;
        public int authorId;

        /**
         * Like every setter in Data, this only assigns the field; there is no range check or side
         * effect on other fields.
         */
        public void setShareable(int shareable) {
            this.shareable = shareable;
        }

        public int getShareable() {
            return shareable;
        }

        public void setOverloadHint(String overloadHint) {
            this.overloadHint = overloadHint;
        }

        public String getOverloadHint() {
            return overloadHint;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setTargetid(String targetid) {
            this.targetid = targetid;
        }

        public String getTargetid() {
            return targetid;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public String getDescription2() {
            return description2;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setFileNew(String fileNew) {
            this.fileNew = fileNew;
        }

        public String getFileNew() {
            return fileNew;
        }

        public void setExtractCode(String extractCode) {
            this.extractCode = extractCode;
        }

        public String getExtractCode() {
            return extractCode;
        }

        public void setShareNumber(int shareNumber) {
            this.shareNumber = shareNumber;
        }

        public int getShareNumber() {
            return shareNumber;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getFile() {
            return file;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public int getDisabled() {
            return disabled;
        }

        /**
         * pagedBean is typed as a plain String here.
         */
        public void setPagedBean(String pagedBean) {
            this.pagedBean = pagedBean;
        }

        public String getPagedBean() {
            return pagedBean;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setDefaultSound(String defaultSound) {
            this.defaultSound = defaultSound;
        }

        public String getDefaultSound() {
            return defaultSound;
        }

        public void setDisabledTime(String disabledTime) {
            this.disabledTime = disabledTime;
        }

        public String getDisabledTime() {
            return disabledTime;
        }

        public void setStartPrice(String startPrice) {
            this.startPrice = startPrice;
        }

        public String getStartPrice() {
            return startPrice;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }

        public void setImageSelected(String imageSelected) {
            this.imageSelected = imageSelected;
        }

        public String getImageSelected() {
            return imageSelected;
        }

        public void setBigImage(String bigImage) {
            this.bigImage = bigImage;
        }

        public String getBigImage() {
            return bigImage;
        }

        public void setAuthorId(int authorId) {
            this.authorId = authorId;
        }

        public int getAuthorId() {
            return authorId;
        }

        public void setShareEndTime(String shareEndTime) {
            this.shareEndTime = shareEndTime;
        }

        public String getShareEndTime() {
            return shareEndTime;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public int getCurrentVersion() {
            return currentVersion;
        }

        public void setSpecialLabel(String specialLabel) {
            this.specialLabel = specialLabel;
        }

        public String getSpecialLabel() {
            return specialLabel;
        }

        public void setFileSizeV2(int fileSizeV2) {
            this.fileSizeV2 = fileSizeV2;
        }

        public int getFileSizeV2() {
            return fileSizeV2;
        }

        /**
         * simpleName, name and displayVocabulary each have their own field; setting one never
         * fills in the others.
         */
        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setDisplayVocabulary(String displayVocabulary) {
            this.displayVocabulary = displayVocabulary;
        }

        public String getDisplayVocabulary() {
            return displayVocabulary;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns whatever was last assigned, or null if name was never set.
         */
        public String getName() {
            return name;
        }

        public void setLastModified(String lastModified) {
            this.lastModified = lastModified;
        }

        public String getLastModified() {
            return lastModified;
        }

        /**
         * activityDescription is separate from description and description2; the three fields are
         * set and read on their own.
         */
        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

    }

}
