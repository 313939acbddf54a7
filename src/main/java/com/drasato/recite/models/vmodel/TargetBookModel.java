/*
 * A serializable bean describing a target book: a display order number, target and book names, an
 * image and a hint string. All of these are exposed through plain accessors.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class TargetBookModel implements Serializable {
    private int bookDisplayOrder;
    private String targetName;
    private String bookName;
    private String bookImage;
    private String overloadHint;

    /**
     * Leaves the display order at 0 and every string null.
     */
    public TargetBookModel() {
    }

    /**
     * The arguments come in a different order from the fields: name first, then display order,
     * then image. The fields bookName and overloadHint stay null until their setters are called.
     */
    public TargetBookModel(String targetName, int bookDisplayOrder, String bookImage) {
        this.targetName = targetName;
        this.bookDisplayOrder = bookDisplayOrder;
        this.bookImage = bookImage;
    }

    public int getBookDisplayOrder() {
        return bookDisplayOrder;
    }

    public String getBookImage() {
        return bookImage;
    }

    public String getBookName() {
        return bookName;
    }

    public String getOverloadHint() {
        return overloadHint;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setBookDisplayOrder(int bookDisplayOrder) {
        this.bookDisplayOrder = bookDisplayOrder;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setOverloadHint(String overloadHint) {
        this.overloadHint = overloadHint;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
