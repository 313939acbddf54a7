/*
 * Handler that lets the base class dispatch each message and then stops the owning service, so any
 * message delivered to it ends that service.
 */
package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

class QueryWordDbHandler extends Handler {
    final ServiceQuaryWordDbExcuse service;

    QueryWordDbHandler(ServiceQuaryWordDbExcuse service) {
        this.service = service;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        service.stopSelf();
    }
}
