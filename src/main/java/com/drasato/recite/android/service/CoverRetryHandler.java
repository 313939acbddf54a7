package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.util.Logger;

/**
 * Messages from the picture download: 0 after each story's picture is stored, 1 once the queue is
 * empty, when the service stops (a failed picture stays undownloaded for the next start).
 */
class CoverRetryHandler extends Handler {
    final ServiceQuaryCover service;

    CoverRetryHandler(ServiceQuaryCover service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            Logger.info("--------图片故事图片已下载-----------");
        } else if (msg.what == 1) {
            service.stopSelf();
        }
    }
}
