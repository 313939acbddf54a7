/*
 * Runs on the thread it was created on and turns WordDownloadManager's progress messages into
 * updates of PlanDisplayActivity's progressDialog. When the download finishes, it records the
 * book's download and opens today's study. A lost connection closes the dialog and shows a network
 * toast.
 */
package com.drasato.recite.android.ui.activity.study;

import android.os.Handler;
import android.os.Message;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.R;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.utils.app.AppContextHolder;

/**
 * The words' resources download (WordDownloadManager): 6 progress (arg1 the total, arg2 the words
 * done), 1 all done (the book's downloaded count is kept, the study opens), 2 the connection is gone.
 */
class SyncHandler extends Handler {
    final PlanDisplayActivity activity;

    SyncHandler(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen starts closing are dropped, so no dialog update
        // and no study launch happen for a closed screen.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 6:
                // The max is set before the progress, so each count is measured against the latest
                // total.
                activity.progressDialog.setMax(msg.arg1);
                activity.progressDialog.updateProgress(msg.arg2);
                break;
            case 1:
                // What is stored is DeckService's required word count, paired with "bookDown" plus
                // the current book id.
                SystemCache.getInstance().putString(String.valueOf(DeckService.getInstance().getRequiredWordCount()),
                        "bookDown" + AppContextHolder.getCurrentBookId());
                dismissProgress();
                ActivityNavigator.openStudy(activity, true);
                break;
            case 2:
                dismissProgress();
                UiHelper.showToast(R.string.network_error_info);
                break;
        }
    }

    /**
     * Safe to call whether the dialog was never made or is already gone.
     */
    private void dismissProgress() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
