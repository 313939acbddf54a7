/*
 * Groups the results of one notice check: a NoticeBeanModel, two NoticeCheckModel values kept
 * under separate fields, and an int array, each behind a plain getter and setter and null until
 * set.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class NoticeCheckDate implements Serializable {

    private NoticeBeanModel noticeBean;
    private NoticeCheckModel noticeCheckBean;
    /**
     * Same type as noticeCheckBean but a separate field, so the two are read and set
     * independently.
     */
    private NoticeCheckModel courseCheckBean;
    /**
     * The getter returns the array itself, so edits through it change this object.
     */
    private int[]  outsideVocabularys;

    public NoticeBeanModel getNoticeBean() {
        return noticeBean;
    }

    public void setNoticeBean(NoticeBeanModel noticeBean) {
        this.noticeBean = noticeBean;
    }

    public NoticeCheckModel getNoticeCheckBean() {
        return noticeCheckBean;
    }

    public void setNoticeCheckBean(NoticeCheckModel noticeCheckBean) {
        this.noticeCheckBean = noticeCheckBean;
    }

    public NoticeCheckModel getCourseCheckBean() {
        return courseCheckBean;
    }

    public void setCourseCheckBean(NoticeCheckModel courseCheckBean) {
        this.courseCheckBean = courseCheckBean;
    }


    public int[] getOutsideVocabularys() {
        return outsideVocabularys;
    }

    public void setOutsideVocabularys(int[] outsideVocabularys) {
        this.outsideVocabularys = outsideVocabularys;
    }
}
