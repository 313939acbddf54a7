/*
 * Handler that dispatches each message normally and then stops its owning service, so any message
 * delivered to it ends that service.
 */
package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

class UserCacheHandler extends Handler {
    final UserCacheResULService service;

    UserCacheHandler(UserCacheResULService service) {
        this.service = service;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        service.stopSelf();
    }
}
