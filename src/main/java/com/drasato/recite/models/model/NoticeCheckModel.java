/*
 * Holds a new-item flag and an unread count; both fields are package-private and stay false and 0
 * until set.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class NoticeCheckModel implements Serializable{
    boolean hasNew;
    int unreadNum;

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
