package com.drasato.recite.android.ui.activity.study;

import android.os.Message;

import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.utils.app.AppContextHolder;

/**
 * Off the main thread: reads the current plan (book name, words in it, learnt so far, days, today's
 * goal) from the study database; LoadHandler shows it.
 */
class PlanLoadRunnable implements Runnable {
    final PlanDisplayActivity activity;

    PlanLoadRunnable(PlanDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DeckService deckService = DeckService.getInstance();
        int bookId = AppContextHolder.getCurrentBookId();
        int total = deckService.getTotalCount();
        int goal = deckService.getPlanCount();
        activity.planName = deckService.getBookName(bookId);
        activity.completedCount = deckService.getLearnedCount(bookId);
        activity.pendingCount = Math.max(0, total - activity.completedCount);
        activity.planDay = deckService.getStudyDays();
        activity.planStarted = deckService.hasDeckToday();
        Message msg = activity.loadHandler.obtainMessage(0, total, goal);
        activity.loadHandler.sendMessage(msg);
    }
}
