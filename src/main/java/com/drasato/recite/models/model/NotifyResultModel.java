package com.drasato.recite.models.model;

import com.drasato.recite.models.vmodel.NotificationModel;

import java.io.Serializable;
import java.util.List;

/** Written from its callers: the fields they read, under the names the server sends. */
public class NotifyResultModel implements Serializable {
    NotifyResultModelData data;
    public NotifyResultModelData getData() {
        return data;
    }
    public static class NotifyResultModelData implements Serializable {
        List<NotificationModel> notices;
        public List<NotificationModel> getNotices() {
            return notices;
        }
    }
}
