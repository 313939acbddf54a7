/*
 * RxJava source that merges locally stored notifications into the notice state MainActivity got
 * from the server. It reads whether a local notify is pending and the unread list. It then updates
 * hasNewNotice, unreadCount and noticeContent on the activity and emits one value for a consumer
 * to refresh the red point.
 */
package com.drasato.recite.android.ui.activity.load;

import android.text.TextUtils;

import com.drasato.recite.manager.NotificationManager2;
import com.drasato.recite.models.model.NoticeBeanModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LocalNotifySubscriber implements ObservableOnSubscribe<Object> {

    final MainActivity activity;
    final NoticeBeanModel serverNotice;

    LocalNotifySubscriber(MainActivity activity, NoticeBeanModel serverNotice) {
        this.activity = activity;
        this.serverNotice = serverNotice;
    }

    @Override
    public void subscribe(ObservableEmitter<java.lang.Object> emitter) throws Exception {
        boolean hasLocalNotify = NotificationManager2.getInstance().checkVocabularyDownload();
        List<NotificationModel> localUnReadedData = NotificationManager2.getInstance().getUnreadNotifications();
        // A null unread list counts as zero.
        int localUnRSize = localUnReadedData == null ? 0 : localUnReadedData.size();

        // When a server notice exists, local unread items are added to the server's count, so 2
        // from the server plus 3 local gives 5. The first local item's text replaces the notice
        // only if its time string sorts after the server's.
        if(activity.hasNewNotice){
            if(hasLocalNotify && localUnRSize>0) {
                activity.unreadCount += localUnRSize;
                NotificationModel firNotModel = localUnReadedData.get(0);
                if(firNotModel != null){
                    String localTime = firNotModel.getPublishTime();
                    // serverNotice is read here without a null check, so it must be set on this
                    // path.
                    String newSystemPublic = serverNotice.getPublishTime();
                    if(!TextUtils.isEmpty(localTime) && !TextUtils.isEmpty(newSystemPublic)){
                        // show the local notice when it is newer than the server one
                        if(localTime.compareToIgnoreCase(newSystemPublic) > 0)
                            activity.noticeContent = localUnReadedData.get(0).getContent();
                    }
                }
            }
        }else{
            // When there is no server notice, local state alone decides. A pending local notify
            // sets the flag, the unread count and the first stored notification's text; otherwise
            // the flag and count are cleared.
            if(hasLocalNotify){
                activity.hasNewNotice = true;
                activity.unreadCount = localUnRSize;
                List<NotificationModel> localData = NotificationManager2.getInstance().getNotifications();
                if(!ListUtils.isEmpty(localData)){
                    NotificationModel firNotModel = localData.get(0);
                    if(firNotModel != null){
                        activity.noticeContent = firNotModel.getContent();
                    }
                }
            }else{
                activity.hasNewNotice = false;
                activity.unreadCount = 0;
            }
        }

        emitter.onNext(1);
    }
}
