/*
 * Facade over the service-layer NotificationManager2 of the same name. Network loads are forwarded
 * with the caller's callback, and cached lists are read from that service. checkVocabularyDownload
 * adds a vocabulary-download notice for the current book when one is missing and few words are
 * downloaded. The last four methods are alternate names that call another method here.
 */
package com.drasato.recite.manager;

import com.drasato.recite.book.BookIdHolder;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.PopupType;
import com.drasato.recite.model.ReadStatus;
import com.drasato.recite.models.vmodel.NotificationModel;

import java.util.List;

public class NotificationManager2 {

    public static NotificationManager2 instance;

    private NotificationManager2() {
    }

    public static NotificationManager2 getInstance() {
        if (instance == null) {
            instance = new NotificationManager2();
        }

        return instance;
    }

    /** 根据起始位置和个数获取公告信息 */
    public void loadNotifications(int start, int size, RequestCallback listener) {
        try {
            // The service takes the listener first, then start and size.
            com.drasato.recite.service.NotificationManager2.getInstance().requestNotifyList(listener, start, size);
        } catch (Exception e) {
        }
    }

    public List<NotificationModel> getNotifications() {
        return com.drasato.recite.service.NotificationManager2.getInstance().getAllNotifications();
    }

    //获取公告类型未读列表
    public List<NotificationModel> getUnreadNotifications() {
        return com.drasato.recite.service.NotificationManager2.getInstance().getUnreadNotifications();
    }

    //当前词书还没有词汇下载通知且满足条件时，补一条未读通知；返回是否有未读通知
    public boolean checkVocabularyDownload() {
        int notificationType = PopupType.VOCABULARY_DOWNLOAD.getType();
        // Looks only at notices of the download type tied to the current book id from
        // BookIdHolder.
        boolean hasDownloading = com.drasato.recite.service.NotificationManager2.getInstance().hasNotificationsOfType(notificationType, BookIdHolder.getBookId());
        if (!hasDownloading) {
            // Counts the current book's words that have download status 1.
            int downloadSize = WordDownloadManager.getInstance().countWordsByStatus(BookIdHolder.getBookId(), 1);
            // A count of 0 or 1 marks the download notice unread. For example, a count of 1 adds
            // it, while 2 leaves things unchanged.
            if (downloadSize <= 1) {
                com.drasato.recite.service.NotificationManager2.getInstance().updateNotificationState(
                        notificationType, ReadStatus.NOTREADED.getStatus(), BookIdHolder.getBookId());
            }
        }
        // The result covers every unread notification, not only the download notice, so it can be
        // true even when nothing was added.
        return com.drasato.recite.service.NotificationManager2.getInstance().hasUnreadNotifications();
    }

    public void loadNotificationsAll(RequestCallback listener) {
        try {
            // Goes through the service's checkRedPoint with no paging arguments; failures are
            // dropped silently.
            com.drasato.recite.service.NotificationManager2.getInstance().checkRedPoint(listener);
        } catch (Exception e) {
        }
    }

    public void clearNotifications() {
        com.drasato.recite.service.NotificationManager2.getInstance().clearNotifications();
    }

    public void fetchNotices(int start, int size, RequestCallback listener) {
        loadNotifications(start, size, listener);
    }

    public List<NotificationModel> getCachedNotices() {
        return getNotifications();
    }

    public void clearCache() {
        clearNotifications();
    }

    public boolean reloadNotices() {
        return checkVocabularyDownload();
    }
}
