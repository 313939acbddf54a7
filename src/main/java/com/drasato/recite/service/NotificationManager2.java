package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.net.NetRequestDispatcher;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.dao2.NotificationDao;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.NotifyResultModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.models.vmodel.RedPointModel;
import com.drasato.recite.manager.AppDataFacade;

import java.util.List;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import lib.common.base.util.ParamMap;
import com.drasato.recite.dbsync.StringUtils;

/**
 * 通知管理类
 */
public class NotificationManager2 {

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call.
     */
    static class SingletonHolder {
        static NotificationManager2 instance = new NotificationManager2();
    }

    public static NotificationManager2 getInstance() {
        return NotificationManager2.SingletonHolder.instance;
    }

    /**
     * 获取通知信息
     */
    public void requestNotifyList(RequestCallback listener, int start, int size) throws Exception {
        ApiEndpoint apiEndpoint = ApiEndpoint.NOTIFY_LIST;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        //请求参数
        keyValue.put("start", "" + start);
        keyValue.put("size", "" + size);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, NotifyResultModel.class);
    }

    /**
     * 获取所有的通知消息
     */
    public List<NotificationModel> getAllNotifications() {
        NotificationDao notiDao = new NotificationDao();
        return notiDao.listAll();
    }

    /**
     * 获取未读消息
     */
    public List<NotificationModel> getUnreadNotifications() {
        NotificationDao notiDao = new NotificationDao();
        return notiDao.listUnread();
    }

    /**
     * 检查是否有新消息
     *
     * @return true代表有新消息未读
     */
    public boolean hasUnreadNotifications() {
        NotificationDao notiDao = new NotificationDao();
        int count = notiDao.countUnread();
        // Any positive unread count means there are new messages.
        return count > 0;
    }

    /**
     * 新增（更新）通知（本地）
     */
    public void updateNotificationState(int type, int read, int bookId) {
        // Whether this inserts or replaces a row is decided by NotificationDao.addNotification.
        NotificationDao notiDao = new NotificationDao();
        notiDao.addNotification(type, read, bookId);
    }

    /**
     * 清空通知（标为全部已读）
     */
    public void clearNotifications() {
        NotificationDao notiDao = new NotificationDao();
        notiDao.markAllRead();
    }

    /**
     * 是否有某一类通知
     */
    public boolean hasNotificationsOfType(int type, int bookid) {
        NotificationDao notiDao = new NotificationDao();
        int count = notiDao.countByTypeAndBook(type, bookid);
        // Equivalent to count > 0, so a zero or negative count means none.
        return !(count <= 0);
    }

    public void checkRedPoint(RequestCallback listener) throws Exception {

        // The parameter sent as "uid" carries the current book id, not the user id.
        String uid = String.valueOf(AppDataFacade.getInstance().getCurrentBookId());

        // Read times are cached per user under "noticeLastReadTime_" plus the uid. Empty or "0"
        // means never read, and falls back to getDayOffsetTime(-7), so only the last week is
        // checked.
        String noticeLastReadTime = SystemCache.getInstance().getString2(ApplicationRecite.getInstance().getApplicationContext(), "noticeLastReadTime" +"_"+ UserSession.getInstance().getUid2());
        long time;
        if (StringUtils.isEmpty(noticeLastReadTime) || noticeLastReadTime.equals("0")) {
            time = DateUtils.getDayOffsetTime(-7);
            noticeLastReadTime = time + "";
        }
        // Same per-user cache key and seven-day fallback as the notice read time.
        String courseLastReadTime = SystemCache.getInstance().getString2(ApplicationRecite.getInstance().getApplicationContext(), "courseLastReadTime" +"_"+ UserSession.getInstance().getUid2());
        if (StringUtils.isEmpty(courseLastReadTime) || courseLastReadTime.equals("0")) {
            time = DateUtils.getDayOffsetTime(-7);
            courseLastReadTime = time + "";
        }

        ApiEndpoint apiEndpoint = ApiEndpoint.CHECK_RED_POINT;
        ParamMap<String, String> keyValue = new ParamMap<String, String>();
        //请求参数
        keyValue.put("uid", uid);
        keyValue.put("noticeLastReadTime", noticeLastReadTime);
        keyValue.put("courseLastReadTime", courseLastReadTime);
        NetRequestDispatcher.dispatchRequest(apiEndpoint, keyValue.getMap(), listener, RedPointModel.class);
    }

}
