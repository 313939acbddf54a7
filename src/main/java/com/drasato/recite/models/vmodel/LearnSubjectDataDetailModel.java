/*
 * `Serializable` bean with three string fields (title, image address and description), each with a
 * plain getter and setter.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

public class LearnSubjectDataDetailModel implements Serializable {
    /**
     * The fields are package-private, so classes in the same package can read and write them
     * directly, bypassing the setters.
     */
    String subjectTitle;//主题的名称
    String subjectImageUrl;//主题图片的地址
    String subjectInfo;//主题描述
    public String getSubjectInfo() {
        return subjectInfo;
    }

    public void setSubjectInfo(String subjectInfo) {
        this.subjectInfo = subjectInfo;
    }


    /**
     * The only constructor. It sets nothing, so all three fields stay null until set.
     */
    public LearnSubjectDataDetailModel() {

    }


    public String getSubjectImageUrl() {
        return subjectImageUrl;
    }

    public void setSubjectImageUrl(String subjectImageUrl) {
        this.subjectImageUrl = subjectImageUrl;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

}
