/*
 * Wraps a single `LearnSubjectDataDetailModel` behind a getter and setter. The wrapper is
 * `Serializable`, and so is the detail type.
 */
package com.drasato.recite.models.vmodel;

import java.io.Serializable;

/**
 * 专题实体
 */

public class LearnSubjectDataModel implements Serializable {

    /**
     * Null until `setSubjectDetail` runs. It is also package-private, so same-package code can
     * assign it directly.
     */
    LearnSubjectDataDetailModel subjectDetail;
    public LearnSubjectDataModel() {
    }

    public LearnSubjectDataDetailModel getSubjectDetail() {
        return subjectDetail;
    }

    public void setSubjectDetail(LearnSubjectDataDetailModel subjectDetail) {
        this.subjectDetail = subjectDetail;
    }
}
