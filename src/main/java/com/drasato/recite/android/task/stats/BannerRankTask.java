/*
 * Reads the ranking figures on a background thread: the user id, the studied book ids (as a list
 * and as one joined string), the learnt-word count, and the number of distinct days with answers
 * across all books. It passes the figures to the onResult hook on success and passes null from
 * onError. Subclasses override onResult to use the figures.
 */
package com.drasato.recite.android.task.stats;

import android.content.Context;

import com.drasato.recite.dao2.AnswerRecordDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.dbsync.BackgroundTask;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.service.UserSession;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gathers the user's study figures for a ranking banner page from the local study database: the
 * books studied, the words learnt and the days on which words were answered. onResult gets them,
 * or null when they could not be read.
 */
public class BannerRankTask extends BackgroundTask<Void, Void, BannerRankTask.RankData> {

    protected final Context context;

    public BannerRankTask(Context context) {
        this.context = context;
    }

    @Override
    protected RankData doInBackground(Void... params) {
        RankData data = new RankData();
        data.uid = UserSession.getInstance().getUid2();
        List<Integer> bookIds = new DeckDao().getBookIds();
        // The same id list drives the day count below; the joined string is only for display or
        // sending on.
        data.vocabularyIds = StringUtils.join(bookIds);
        AnswerRecordDao answerDao = new AnswerRecordDao();
        data.studyWords = answerDao.countLearnedWords();
        // A set of day keys, so a day answered in several books counts once: answers on the same
        // day in two books add one day, not two.
        Set<String> days = new HashSet<String>();
        // This timestamp is in seconds, and the day query takes its range in the same unit, from 0
        // to one second past now.
        long now = System.currentTimeMillis() / 1000L;
        // With no book ids the loop is skipped and the day count stays 0.
        if (bookIds != null) {
            for (Integer bookId : bookIds) {
                HashMap<String, Boolean> answered = answerDao.queryAnsweredDays(bookId, 0, 0, now + 1);
                if (answered != null) {
                    days.addAll(answered.keySet());
                }
            }
        }
        data.studyDays = days.size();
        return data;
    }

    @Override
    protected void onPostExecute(RankData data) throws Exception {
        onResult(data);
    }

    @Override
    protected void onError(Throwable e) {
        // A reported failure still calls onResult, with null, so a subclass handles success and
        // failure in the one override.
        onResult(null);
    }

    /**
     * Empty here; subclasses override it to receive the figures or null.
     */
    protected void onResult(RankData data) {
    }

    /**
     * Its fields are package-private and filled only by doInBackground; being Serializable, it can
     * travel in an Intent or a Bundle.
     */
    public static class RankData implements Serializable {
        int uid;
        int studyWords;
        int studyDays;
        String vocabularyIds;

        public int getUid() {
            return uid;
        }

        public int getStudyWords() {
            return studyWords;
        }

        public int getStudyDays() {
            return studyDays;
        }

        public String getVocabularyIds() {
            return vocabularyIds;
        }
    }
}
