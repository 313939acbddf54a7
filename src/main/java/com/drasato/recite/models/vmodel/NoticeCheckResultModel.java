/*
 * Answers a notice check with two parts under one data object: a NoticeCheckBean saying whether
 * anything is new and how many items are unread, and a NoticeBeanModel for the notice itself.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.NoticeBeanModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NoticeCheckResultModel implements Serializable {
    NoticeCheckResultModelData data;
    public NoticeCheckResultModelData getData() {
        return data;
    }
    public static class NoticeCheckResultModelData implements Serializable {
        NoticeCheckBean noticeCheckBean;
        NoticeBeanModel noticeBean;
        public NoticeCheckBean getNoticeCheckBean() {
            return noticeCheckBean;
        }
        public NoticeBeanModel getNoticeBean() {
            return noticeBean;
        }
    }
    public static class NoticeCheckBean implements Serializable {
        /**
         * hasNew and unreadNum are separate values, and nothing here ties them, so hasNew can be
         * true while unreadNum is 0, or the reverse.
         */
        boolean hasNew;
        int unreadNum;
        public boolean isHasNew() {
            return hasNew;
        }
        public int getUnreadNum() {
            return unreadNum;
        }
    }
}
