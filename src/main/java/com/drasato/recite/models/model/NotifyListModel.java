/*
 * Wraps a list of NotificationModel from the vmodel package; the getter and setter pass the same
 * list reference through, with null as the default.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.vmodel.NotificationModel;

import java.io.Serializable;
import java.util.List;

public class NotifyListModel implements Serializable {
    List<NotificationModel> notices;

    public List<NotificationModel> getNotices() {
        return notices;
    }

    public void setNotices(List<NotificationModel> notices) {
        this.notices = notices;
    }
}
