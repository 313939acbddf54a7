/*
 * Gets the totals from StudyScheduler and DeckService, then builds a ten-day curve by adding up
 * each book's answer records for each day window in epoch seconds. Values and labels fill from the
 * end, so index 9 is today and index 0 is nine days ago. onPostExecute hands the summary to
 * onRecordLoaded, which does nothing unless a subclass overrides it.
 */
package com.drasato.recite.android.core.study;

import android.os.AsyncTask;

import com.drasato.recite.game.util.DateUtils;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.models.vmodel.UserDeck;
import com.drasato.recite.service.StudyScheduler;

import java.util.Calendar;
import java.util.List;

/**
 * Loads the study record summary off the main thread: the days studied (days with a test start),
 * the words learnt in all books, and the new words of each of the last ten days (oldest first).
 */
public class StudyRecordTask extends AsyncTask<Void, Void, StudyRecordTask.RecordSummary> {

    private static final int DAYS = 10;

    public static class RecordSummary {
        private int totalTime;
        private int totalWords;
        private int[] curveValues;
        private String[] curveLabels;

        public int getTotalTime() {
            return totalTime;
        }

        public int getTotalWords() {
            return totalWords;
        }

        public int[] getCurveValues() {
            return curveValues;
        }

        public String[] getCurveLabels() {
            return curveLabels;
        }
    }

    @Override
    protected RecordSummary doInBackground(Void... params) {
        RecordSummary summary = new RecordSummary();
        summary.totalTime = StudyScheduler.getInstance().getRecordTime(PlanAction.TestStart.getType());
        summary.totalWords = com.drasato.recite.logic.service.DeckService.getInstance().countAnswerRecordsTotal();
        List<UserDeck> decks = com.drasato.recite.logic.service.DeckService.getInstance().listAllUserDecks();
        summary.curveValues = new int[DAYS];
        summary.curveLabels = new String[DAYS];
        Calendar day = Calendar.getInstance();
        // Cut to local midnight so each window starts at the beginning of a calendar day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < DAYS; i++) {
            // i counts days back: with midnight at 1,700,000,000 s, i=1 gives a start of
            // 1,699,913,600, and the window ends at that midnight.
            long start = day.getTimeInMillis() / 1000 - (long) i * 86400;
            int count = 0;
            // Each book is queried once per day, so the number of queries is ten times the number
            // of books.
            for (UserDeck deck : decks) {
                count += com.drasato.recite.logic.service.DeckService.getInstance().countAnswerRecords(deck.getBookId(), start, start + 86400, 0);
            }
            // DAYS - i - 1 reverses the order: i=0 (today) lands in slot 9 and i=9 in slot 0.
            summary.curveValues[DAYS - i - 1] = count;
            summary.curveLabels[DAYS - i - 1] = DateUtils.getDateDaysAgo(i);
        }
        return summary;
    }

    @Override
    protected void onPostExecute(RecordSummary summary) {
        onRecordLoaded(summary);
    }

    protected void onRecordLoaded(RecordSummary summary) {
    }
}
