/*
 * Works out the collected, study and review counts for the current group according to the
 * activity's learn style and stores them on the group in the background. It then redraws the
 * counts and the study buttons.
 */
package com.drasato.recite.android.ui.activity.wordbook;

import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.WordStudyFacade;

class CollectCountTask extends BackgroundTask<Void, Void, String> {
    final CollectActivity activity;
    final int wordBookId;
    CollectCountTask(CollectActivity activity, int wordBookId) {
        this.activity = activity;
        this.wordBookId = wordBookId;
    }
    @Override
    protected String doInBackground(Void... voids) {
        int collectTotalCount = 0;
        int studyCount = 0;
        int reviewCount = 0;
        // Style 0 keeps the group's own counts, and any style other than 0, 1 or 2 leaves all
        // three at zero.
        if (activity.learnStyle == 0) {
            collectTotalCount = activity.currentGroup.getWordCount();
            studyCount = activity.currentGroup.getStudyNum();
            reviewCount = activity.currentGroup.getReviewNum();
        } else if (activity.learnStyle == 2) {
            // The deck session is reset before reloading, so the counts come from fresh data. For
            // example, 12 words and a total of 30 give 42 collected.
            DeckSession.forGroup(wordBookId).resetDeck();
            DeckSession.forGroup(wordBookId).loadDecks();
            studyCount = DeckSession.forGroup(wordBookId).countWords();
            reviewCount = DeckSession.forGroup(wordBookId).getTotalCount();
            collectTotalCount = studyCount + reviewCount;
        } else if (activity.learnStyle == 1) {
            WordStudyFacade facade = WordStudyFacade.getInstance();
            collectTotalCount = facade.countCollectWords(wordBookId, activity.startTime, activity.endTime);
            // In style 1, the single count for the time window stands for all three values.
            studyCount = reviewCount = collectTotalCount;
        }

        activity.currentGroup.setWordCount(collectTotalCount);
        activity.currentGroup.setStudyNum(studyCount);
        activity.currentGroup.setReviewNum(reviewCount);
        return "";
    }
    @Override
    protected void onPostExecute(String s) throws Exception {
        super.onPostExecute(s);
        activity.showWordCounts();
        activity.updateStudyButtons();
    }
}
