package com.drasato.recite.review;

import android.content.Context;
import android.os.AsyncTask;

import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.login2.UserDeckListener;
import com.drasato.recite.models.vmodel.UserDeckModel;

/**
 * Brings the local decks in line with the study plans.
 * <p>
 * With only a context, the stored plans are rebuilt from the local decks and then sent to the
 * server. With a book, the book's deck is created if missing and, when start and end dates (in
 * seconds) are given, its schedule is set from them and the daily count of the given deck model;
 * the listener then gets the book's deck as now stored.
 */
public class DeckSyncTask extends AsyncTask<Object, Void, Boolean> {

    protected Context context;
    private int bookId;
    private UserDeckModel deckModel;
    private UserDeckListener listener;
    private long startDate;
    private long endDate;
    private UserDeckModel syncedDeck;

    public DeckSyncTask(Context context) {
        this.context = context;
    }

    public DeckSyncTask(Context context, int bookId, UserDeckModel deckModel, UserDeckListener listener) {
        this(context, bookId, deckModel, listener, 0, 0, false);
    }

    public DeckSyncTask(Context context, int bookId, UserDeckModel deckModel, UserDeckListener listener,
                        long startDate, long endDate, boolean isExam) {
        this.context = context;
        this.bookId = bookId;
        this.deckModel = deckModel;
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {
            if (bookId <= 0) {
                new PlanManager(context).initPlansFromDecks();
                return true;
            }
            DeckDao dao = new DeckDao();
            long start = startDate > 0 ? startDate : System.currentTimeMillis() / 1000L;
            if (dao.countDecks(bookId) <= 0) {
                dao.insertDeckWithOrder(bookId, 0, 0, (int) start, 0);
            }
            if (endDate > 0 && deckModel != null) {
                dao.resetDeckDates(bookId, deckModel.getReciteCount(), String.valueOf(start), String.valueOf(endDate));
            }
            syncedDeck = com.drasato.recite.logic.manager.DeckService.getInstance().getDeckModel(bookId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (bookId <= 0) {
            if (result) {
                new PlanManager(context).uploadPlans();
            }
            return;
        }
        if (listener != null) {
            listener.onDeckLoaded(syncedDeck != null ? syncedDeck : deckModel);
        }
    }
}
