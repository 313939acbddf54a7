/*
 * Forwards OSS upload progress to a Handler as message 10001, with bytes sent in arg1 and the
 * total in arg2. The handler then processes each update on its own thread.
 */
package com.drasato.recite.dbsync;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

class UploadProgressCallback implements OSSProgressCallback<PutObjectRequest> {
    final DbSyncManager owner;
    final Handler handler;

    UploadProgressCallback(DbSyncManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // obtainMessage takes a message from the pool with this handler already set as its target.
        Message msg = handler.obtainMessage();
        msg.what = 10001;
        msg.arg1 = (int) currentSize;
        msg.arg2 = (int) totalSize;
        handler.sendMessage(msg);
    }
}
