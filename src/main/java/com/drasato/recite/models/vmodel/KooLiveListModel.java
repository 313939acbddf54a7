/*
 * Flat `Serializable` record with string and `int` fields, each behind a plain getter and setter
 * that pass values through unchanged. Several field names match those in
 * `KooLiveCourseDetails.DataEntity`, but nothing here converts between the two.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class KooLiveListModel implements Serializable {
    private String coverThumbnail;
    private int flag;
    private int kooVideoCourseId;
    private String name;
    /**
     * Kept as a string exactly as supplied. No date parsing or validation takes place in this
     * class.
     */
    private String nextStartTime;
    private String price;
    /**
     * Primitive ids read as 0 when never set, so a 0 here does not prove the value was supplied.
     */
    private int productId;
    private String teacherNameStr;
    private int freeState;

    public String getCoverThumbnail() {
        return coverThumbnail;
    }

    public void setCoverThumbnail(String coverThumbnail) {
        this.coverThumbnail = coverThumbnail;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getKooVideoCourseId() {
        return kooVideoCourseId;
    }

    public void setKooVideoCourseId(int kooVideoCourseId) {
        this.kooVideoCourseId = kooVideoCourseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTeacherNameStr() {
        return teacherNameStr;
    }

    public void setTeacherNameStr(String teacherNameStr) {
        this.teacherNameStr = teacherNameStr;
    }

    public int getFreeState() {
        return freeState;
    }

    public void setFreeState(int freeState) {
        this.freeState = freeState;
    }
}
