/*
 * Drives the plan screen's offline-download dialog from download messages. A message is dropped
 * when the activity is null or finishing or the fragment is detached. What 1 ends a download: it
 * reports the count and duration, closes the dialog, opens the word card list for result with code
 * 1001 and restarts the download service. What 6 advances progress by one. What 9 and what 2 close
 * the dialog and restart the service; 9 then shows the notice dialog and 2 shows the restart
 * toast. Any other code only shows that toast.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.book.BookIdHolder;

class PlanRefreshHandler extends Handler {
    final PlanDisplayFragment fragment;

    PlanRefreshHandler(PlanDisplayFragment planDisplayFragment) {
        this.fragment = planDisplayFragment;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing() || this.fragment.isDetached()) {
            return;
        }

        // The book id is read before branching, though only what 1 uses it.
        int bookId = BookIdHolder.getBookId();
        if (msg.what == 1) {
            long endTime = System.currentTimeMillis();
            // A null id array counts as zero downloads; for example, 12 pending ids report 12,
            // timed from downloadStartTime to now.
            int dlCount = fragment.pendingDownloadIds == null ? 0 : fragment.pendingDownloadIds.length;
            fragment.trackOfflineDownload(dlCount, fragment.downloadStartTime, endTime);

            if (fragment.downloadDialog != null && fragment.downloadDialog.isShowing()) {
                fragment.downloadDialog.dismiss();
            }
            ActivityNavigator.startWordCardListForResult(fragment.getActivity(), fragment.downloadRequested, 1001, bookId, fragment.startDateSeconds);
            ActivityNavigator.restartDownloadService(fragment.getContext());
        } else if (msg.what == 6) {
            if (fragment.downloadDialog != null && fragment.downloadDialog.isShowing()) {
                // Progress moves one step at a time: each what-6 message adds one to the value
                // read back from the dialog.
                fragment.downloadDialog.updateProgress(fragment.downloadDialog.getProgress() + 1);
            }
        } else if (msg.what == 9) {
            if (fragment.downloadDialog != null && fragment.downloadDialog.isShowing()) {
                fragment.downloadDialog.dismiss();
            }
            ActivityNavigator.restartDownloadService(fragment.getContext());
            fragment.showNoticeDialog();
        } else if (msg.what == 2) {
            ActivityNavigator.restartDownloadService(fragment.getContext());
            if (fragment.downloadDialog != null && fragment.downloadDialog.isShowing()) {
                fragment.downloadDialog.dismiss();
            }
            UiHelper.showToast(fragment.getResources().getString(R.string.plan_download_restarted));

        } else {
            UiHelper.showToast(fragment.getResources().getString(R.string.plan_download_restarted));
        }
    }
}
