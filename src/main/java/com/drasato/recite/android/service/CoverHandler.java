package com.drasato.recite.android.service;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.models.model.PicstoryModel;
import com.drasato.recite.utils.download.PicStoryDownloadTask;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Gets the stories whose pictures are missing (message 0, obj: the list) and downloads their
 * pictures one by one; its progress goes to the service's imageHandler. With none, the service stops.
 */
class CoverHandler extends Handler {
    final ServiceQuaryCover service;

    CoverHandler(ServiceQuaryCover service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        List<PicstoryModel> stories = (List<PicstoryModel>) msg.obj;
        if (stories == null || stories.isEmpty()) {
            service.stopSelf();
            return;
        }
        Queue<PicstoryModel> pending = new ConcurrentLinkedQueue<PicstoryModel>(stories);
        new PicStoryDownloadTask(service.imageHandler, pending).start();
    }
}
