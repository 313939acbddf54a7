/*
 * Fetches each date's study status for the activity's book, type and date range in the background
 * and merges it into the activity's shared map, then hands that map to the calendar adapter. A
 * refresh also ends the pull-to-refresh and scrolls back to the selected date.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.util.Log;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.study.cache.ReviewDataManager;

import java.util.HashMap;

class DateSearchTask extends BackgroundTask<Void, Void,HashMap<String, Boolean>> {
    final DateSelectActivity activity;
    final boolean refresh;
    DateSearchTask(DateSelectActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    @Override
    protected HashMap<String, Boolean> doInBackground(Void... voids) {
        Log.e("dev_user", " +++++ startSearchDate = " + activity.startSearchDate + " ---> endSearchDate = " + activity.endSearchDate);
        HashMap<String, Boolean> tempMap = ReviewDataManager.getInstance().getCalendarStatus(activity.bookId, activity.type, activity.startSearchDate, activity.endSearchDate);
        // Merging keeps the dates from earlier searches, and a date returned again takes the new
        // value.
        if (!ListUtils.isEmpty(tempMap)) {
            activity.dateStatusMap.putAll(tempMap);
        }
        return activity.dateStatusMap;
    }
    @Override
    protected void onError(Throwable throwable) {
        // On failure the refresh indicator is stopped so it does not keep spinning.
        super.onError(throwable);
        activity.stopRefresh();
    }
    @Override
    protected void onPostExecute(HashMap<String, Boolean> maps) throws Exception {
        super.onPostExecute(maps);
        activity.calendarAdapter.setStudyMap(activity.dateStatusMap);
        activity.calendarAdapter.notifyDataChanged();
        if (refresh) {
            activity.finishRefresh();
            // The scroll runs only for a refresh with a selected position other than -1.
            if (activity.selectedPosition != -1) {
                activity.layoutManager.scrollToPositionWithOffset(activity.selectedPosition, -65);
            }
        }
    }

}
