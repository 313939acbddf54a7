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
        Object/*?*/ noticeCheckBean;
        NoticeBeanModel noticeBean;
        public Object/*?*/ getNoticeCheckBean() {
            return noticeCheckBean;
        }
        public NoticeBeanModel getNoticeBean() {
            return noticeBean;
        }
    }
}
