/*
 * Deck loader for the study record screen. After the base task delivers the user's decks, it adds
 * one view per deck to the activity's deck container and writes the total progress into the
 * summary text. A null or empty result leaves the screen unchanged.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.base.async.study.DeckLoadTask;
import com.drasato.recite.models.vmodel.UserBaseDeck;

import java.util.List;

class StudyRecordDeckLoader extends DeckLoadTask {
    final StudyRecordActivity activity;

    StudyRecordDeckLoader(StudyRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(List<UserBaseDeck> result) {
        super.onPostExecute(result);
        int count = result == null ? 0
                : result.size();
        if (count <= 0) {
            return;
        }
        UserBaseDeck deck;
        for (int j = 0; j < count; j++) {
            deck = result.get(j);
            View v2 = activity.createDeckView(deck);
            activity.deckContainer.addView(v2);
        }

        // The total is computed over the whole deck list and formatted into the study record
        // string resource.
        TextView totalRecord = (TextView) activity
                .findViewById(R.id.total_progress);
        int total = activity.getTotalProgress(result);
        totalRecord.setText(activity.getString(R.string.study_record_record,
                total));
    }
}
