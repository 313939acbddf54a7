package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

/**
 * Messages from the pic-story image downloader: 1 means an image was stored or the queue ran out,
 * and the service, whose work is then in the downloader's hands, stops.
 */
class WifiUpdateHandler extends Handler {
    final WifiUpdateService service;

    WifiUpdateHandler(WifiUpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            service.stopSelf();
        }
    }
}
