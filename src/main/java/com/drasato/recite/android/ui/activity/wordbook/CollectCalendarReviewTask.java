/*
 * Fetches the current group's collected words inside the activity's start and end time window,
 * with a loading view covering the fetch. It then opens the calendar review screen with the group
 * id and those words.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import android.content.Intent;

import com.drasato.recite.android.ui.activity.study.CollectCalendarReviewActivity;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.CollectWord;

import java.util.ArrayList;

class CollectCalendarReviewTask extends BackgroundTask<Void,Void,ArrayList<CollectWord>> {
    final CollectActivity activity;
    CollectCalendarReviewTask(CollectActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoading();
    }
    @Override
    protected ArrayList<CollectWord> doInBackground(Void... params) {
        // With no group selected, an empty list is returned and the query is skipped.
        if (activity.currentGroup == null) {
            return new ArrayList<CollectWord>();
        }
        int groupId = activity.currentGroup.getDto().getId();
        WordStudyFacade facade = WordStudyFacade.getInstance();
        return facade.getCollectWordsByTime(groupId, activity.startTime, activity.endTime);
    }
    @Override
    protected void onPostExecute(ArrayList<CollectWord> wIds) throws Exception {
        super.onPostExecute(wIds);
        // Loading is hidden before the group check, so it is cleared even when no screen opens.
        activity.hideLoading();
        if (activity.currentGroup == null) {
            return;
        }
        Intent intent = new Intent(activity, CollectCalendarReviewActivity.class);
        int groupId = activity.currentGroup.getDto().getId();
        intent.putExtra("word_book_id", groupId);
        // The words travel as a parcelable list under the "ids" key.
        intent.putParcelableArrayListExtra("ids", wIds);
        activity.startActivity(intent);
    }
}
