/*
 * Creates or updates one book's deck from a plan's start and end times, then rebuilds the stored
 * plans from the decks. onPreExecute may show a loading dialog. doInBackground does the deck work
 * and calls PlanManager.initPlansFromDecks. onPostExecute closes the dialog and, after a success
 * with isAutoUpload set, uploads the plans.
 */
package com.drasato.recite.sync2;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.android.ui.views.dialog.ProgressBarDialog;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.review.PlanManager;

/**
 * Writes one study plan's book into the local decks: the deck is created when missing, and its
 * start and end dates (the plan's "yyyy-MM-dd HH:mm:ss" times, stored in seconds) are set when it
 * is new or forceWrite is given. isAutoUpload sends the plans to the server afterwards.
 */
public class VocabularyPlanTask extends AsyncTask<Integer, Void, Boolean> {

    protected final Context context;
    final int bookId;
    final String startTime;
    final String endTime;
    final boolean isAutoUpload;
    final boolean isShowLoadingDialog;
    final boolean forceWrite;
    private ProgressBarDialog loadingDialog;

    public VocabularyPlanTask(Context context, int bookId, String startTime, String endTime, boolean isAutoUpload,
                              boolean isShowLoadingDialog, boolean forceWrite) {
        this.context = context;
        this.bookId = bookId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isAutoUpload = isAutoUpload;
        this.isShowLoadingDialog = isShowLoadingDialog;
        this.forceWrite = forceWrite;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowLoadingDialog) {
            loadingDialog = UiHelper.createDownloadDialog(context, "");
            loadingDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        try {
            DeckDao dao = new DeckDao();
            // Example: with an empty startTime and the clock at 1700000000123 ms, start is
            // 1700000000 seconds.
            long start = StringUtils.isEmpty(startTime) ? System.currentTimeMillis() / 1000L
                    : DateUtils.parseTime(startTime, "yyyy-MM-dd HH:mm:ss") / 1000L;
            // isNew is read before the insert, so it records whether the deck existed when the
            // task began.
            boolean isNew = dao.countDecks(bookId) <= 0;
            if (isNew) {
                // The (int) cast holds seconds only up to 2147483647; a larger value wraps.
                dao.insertDeckWithOrder(bookId, 0, 0, (int) start, 0);
            }
            // Example: an existing deck keeps its dates when forceWrite is false, and they are
            // reset when forceWrite is true and endTime is set. Without an endTime the dates are
            // never reset, even for a new deck.
            if ((isNew || forceWrite) && !StringUtils.isEmpty(endTime)) {
                long end = DateUtils.parseTime(endTime, "yyyy-MM-dd HH:mm:ss") / 1000L;
                // The daily count comes from the deck's own getNewMax, where DeckSyncTask passes
                // the model's recite count instead.
                dao.resetDeckDates(bookId, dao.getNewMax(bookId), String.valueOf(start), String.valueOf(end));
            }
            // Runs after each successful deck write, so the stored plans include the deck just
            // changed.
            new PlanManager(context).initPlansFromDecks();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // loadingDialog exists only when isShowLoadingDialog was true, so the null check covers
        // the case with no dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A failed deck write never leads to an upload.
        if (result && isAutoUpload) {
            new PlanManager(context).uploadPlans();
        }
    }
}
