/*
 * Holds one vocabulary book from the user's own list. VocabularyInfoModel supplies the shared book
 * fields, and this subclass adds nine more, each with a getter; setOrderType is its only setter.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

/** Written from its callers: the fields they read, under the names the server sends. */
public class VocabularyFileModel extends VocabularyInfoModel implements Serializable {
    /**
     * targetId, ordinal, defaultSound and authorId are Strings here.
     * VocabularyListModel.DataEntity.VocabularyEntity declares the same names as int, so code that
     * handles both kinds of book cannot read these through one common getter and must convert
     * between them.
     */
    String targetId;
    String ordinal;
    String defaultSound;
    String authorId;
    String fileNew;
    int currentVersion;
    int orderType;
    String[] displaySwitch;
    int fileSizeV2;
    public String getTargetId() {
        return targetId;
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
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
