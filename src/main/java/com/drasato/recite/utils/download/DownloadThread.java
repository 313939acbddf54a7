package com.drasato.recite.utils.download;

import android.os.Handler;

import com.drasato.recite.models.model.dataUpdate.DataUpdateModel;
import com.drasato.recite.sync.DataUpdateTask;

import java.util.List;

/**
 * Applies a content update (the replace/update/delete/resourceUpdate lists the server sent) to
 * base1.db on its own thread, through DataUpdateTask, and reports to the handler: 0 with the
 * number of changes as arg1, 1 with the progress, then 2 on success or 3 on failure.
 */
public class DownloadThread extends Thread {

    private final Handler handler;
    private final DataUpdateModel.DataBean data;

    public DownloadThread(Handler handler, DataUpdateModel.DataBean data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            handler.sendEmptyMessage(3);
            return;
        }
        int total = size(data.getReplace()) + size(data.getUpdate()) + size(data.getDelete())
                + (data.getResourceUpdate() == null ? 0 : 1);
        handler.obtainMessage(0, total, 0).sendToTarget();
        DataUpdateModel model = new DataUpdateModel();
        model.setData(data);
        boolean success = new UpdateApplier(model).apply();
        handler.obtainMessage(1, total, 0).sendToTarget();
        handler.sendEmptyMessage(success ? 2 : 3);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Runs DataUpdateTask's work on the calling thread. */
    static class UpdateApplier extends DataUpdateTask {
        UpdateApplier(DataUpdateModel model) {
            super(model);
        }

        boolean apply() {
            Boolean result = doInBackground();
            return result != null && result;
        }
    }
}
