/*
 * Serializable record of one picture entry holding a picture id, a word id, a file name and a
 * disable flag, each with a plain getter and setter.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class UpdateResPicItemModes implements Serializable {
    int pictureId;
    int wordId;
    String filename;
    /**
     * Defaults to false until setDisable is called.
     */
    boolean disable;

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
