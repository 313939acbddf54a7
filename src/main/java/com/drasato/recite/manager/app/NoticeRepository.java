package com.drasato.recite.manager.app;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.NotificationManager2;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.models.vmodel.NoticeCheckResultModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.service.UserSession;

import java.util.HashMap;
import java.util.List;

import app.core.base.data.cache.SystemCache;

/**
 * The notice state for MainActivity: the server's red-point check, and the notifications held
 * locally (pushed ones included).
 */
public class NoticeRepository {

    private static NoticeRepository instance;

    public static NoticeRepository getInstance() {
        if (instance == null) {
            instance = new NoticeRepository();
        }
        return instance;
    }

    /** Asks the server whether there are new notices since the last read; the result is a NoticeCheckResultModel. */
    public void fetch(RequestCallback listener) {
        try {
            String noticeLastReadTime = SystemCache.getInstance().getString2(ApplicationRecite.getInstance().getApplicationContext(), "noticeLastReadTime" + "_" + UserSession.getInstance().getUid2());
            if (StringUtils.isEmpty(noticeLastReadTime) || noticeLastReadTime.equals("0")) {
                noticeLastReadTime = DateUtils.getDayOffsetTime(-7) + "";
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(AppDataFacade.getInstance().getCurrentBookId()));
            params.put("noticeLastReadTime", noticeLastReadTime);
            NetRequestDispatcher.dispatchRequest(ApiEndpoint.CHECK_RED_POINT, params, listener, NoticeCheckResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True when a local notification is unread (this also adds the book-download notice when it is due). */
    public boolean hasNewNotifications() {
        return NotificationManager2.getInstance().checkVocabularyDownload();
    }

    public List<NotificationModel> getNotifications() {
        return NotificationManager2.getInstance().getNotifications();
    }

    public List<NotificationModel> getUnreadNotifications() {
        return NotificationManager2.getInstance().getUnreadNotifications();
    }
}
