/*
 * Builds and starts a CalendarReviewActivity over every word DeckService lists as imported for
 * deck 9001, with their ids and the deck id as intent extras. It returns the activity once its
 * master button is enabled, so callers begin at a question that can be answered.
 */
package com.drasato.recite.ui;

import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.model.ImportWordModel;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The ui tests' way into the exercise views: the calendar review (CalendarReviewActivity) of book 9001's words, at its first question. */
final class CalendarReview {
    private CalendarReview() {
    }

    static CalendarReviewActivity open() throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ImportWordModel word : DeckService.getInstance().getImportWords(9001)) {
            ids.add(word.getWordId());
        }
        Intent intent = new Intent().putIntegerArrayListExtra("ids", ids).putExtra("deck_id", 9001);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait below reads them.
        final CalendarReviewActivity review = Robolectric.buildActivity(CalendarReviewActivity.class, intent).setup().get();
        TestApp.await("the first question", () -> review.findViewById(R.id.master).isEnabled());
        return review;
    }
}
