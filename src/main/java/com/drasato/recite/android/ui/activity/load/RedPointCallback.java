/*
 * Handles the server's red-point response for MainActivity. On success it copies the notice and
 * course flags, the unread count and the notice text onto the activity, then refreshes the red
 * points. It then passes the notice bean and the outside vocabularies on to the activity. Errors
 * and the other callbacks are ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.enums.NoticeContentType;
import com.drasato.recite.models.model.NoticeBeanModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.models.vmodel.RedPointModel;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.StringUtils;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class RedPointCallback implements RequestCallback{

    final MainActivity activity;

    RedPointCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final Exception e) {
    }

    @Override
    public void onSuccess(final Serializable result) {
        // The result is cast without a type check. A null data block returns before any activity
        // state changes.
        RedPointModel model = (RedPointModel) result;

        if (null == model.getData()) return;

        activity.hasNewNotice = model.getData().getNoticeCheckBean().isHasNew();
        activity.unreadCount = model.getData().getNoticeCheckBean().getUnreadNum();
        NoticeBeanModel noticeBean = model.getData().getNoticeBean();

        // The notice and course check beans are read without null checks.
        activity.hasNewCourse = model.getData().getCourseCheckBean().isHasNew();

        // Red points refresh after both flags are set, but before the notice text below is
        // decided.
        activity.updateRedPoint();
        if(activity.redPointListener != null)
            activity.redPointListener.setCourseRedPoint(activity.hasNewCourse);

        if(null != noticeBean){
            int cType = noticeBean.getContentType();
            // these content types carry their text inside a JSON payload
            if (cType != NoticeContentType.CHANGE_DOWNLOAD_DECK_LIST_PAGE.getType() && cType != NoticeContentType.GO_TEAM_MY_VISITOR.getType() && cType != NoticeContentType.GO_H5.getType() && cType != NoticeContentType.GO_CROPS.getType()
                    && cType != NoticeContentType.GO_ARTICLE_DETAIL.getType() && cType != NoticeContentType.GO_GROUP_DETAIL.getType() && cType != NoticeContentType.GO_VOCABULARY_DOWNLOAD.getType() && cType != NoticeContentType.ACTIVE_COURSE.getType()
                    && cType != NoticeContentType.COURSE_SHOP.getType()) {
                activity.noticeContent = noticeBean.getContent();
            } else {
                String tmpContent = noticeBean.getContent();
                // Empty content, or JSON that fails to parse, leaves noticeContent at its earlier
                // value; parse errors are only logged.
                if (!StringUtils.isEmpty(tmpContent)) {
                    NotificationModel.ContentData contentData = null;
                    try {
                        contentData = JsonUtils.fromJson(tmpContent, NotificationModel.ContentData.class);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    if (contentData != null)
                        activity.noticeContent = contentData.getContent();
                }
            }
        }

        // Runs even when noticeBean is null, in which case updateNotice receives null.
        activity.updateNotice(noticeBean);

        activity.updateOutsideVocabularys(model.getData().getOutsideVocabularys());
    }

    @Override
    public void onListSuccess(final List<Serializable> results) {

    }

    @Override
    public void onJson(String json) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }
}
