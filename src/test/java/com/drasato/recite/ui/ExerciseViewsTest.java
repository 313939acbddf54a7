/*
 * Runs the calendar review for user 7105, whose study day StudyDay sets up for each test,
 * answering the first question wrong and each later one right until the activity finishes. Each
 * pass looks up the shown word's meaning in StudyDay.MEANINGS, picks a choice by whether its text
 * contains that meaning, taps its clickable ancestor, lets the looper run, and waits for a new
 * question view.
 */
package com.drasato.recite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exercise views (WordExerciseBaseView with AnswerTextView, TestWordView's choice view) on the calendar review of learnt words. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseViewsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7105);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The calendar review asks each learnt word again in AnswerTextView (TestWordView's choice view): a wrong
     * choice opens the word's detail page, a right one moves on, and after the last word the review closes.
     */
    @Test
    public void reviewAsksEachWordUntilDone() throws Exception {
        final CalendarReviewActivity review = CalendarReview.open();
        boolean wrongDone = false;
        int asked = 0;
        TestApp.await("the first question", new Callable<Boolean>() {
            public Boolean call() {
                return review.findViewById(R.id.text_tv1) != null;
            }
        });
        // asked < 6 caps the loop one above the five questions expected, so a review that never
        // finishes still leaves the loop and fails the checks below.
        while (!review.isFinishing() && asked < 6) {
            final View asking = review.findViewById(R.id.text_tv1);
            String meaning = StudyDay.MEANINGS.get(((TextView) review.findViewById(R.id.word)).getText().toString());
            View choice = null;
            for (int id : new int[]{R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4}) {
                boolean right = String.valueOf(((TextView) review.findViewById(id)).getText()).contains(meaning);
                // The first word is answered wrong, the others right.
                if (right == wrongDone) {
                    // With one right choice among four, the wrong pick is the last wrong one in id
                    // order, because each later match overwrites the earlier one.
                    choice = review.findViewById(id);
                }
            }
            // The click listener may sit on a wrapping layout rather than the text view, so the
            // walk climbs parents until one has a listener.
            while (!choice.hasOnClickListeners() && choice.getParent() instanceof View) {
                choice = (View) choice.getParent();
            }
            MeTab.tap(choice);
            TestApp.frames(review.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestApp.frames(review.getWindow().getDecorView());
            if (!wrongDone) {
                // Only the wrong answer should start WordDetailActivity; once that is checked,
                // wrongDone switches the selection to the right choice.
                Intent detail = shadowOf(review).getNextStartedActivity();
                assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
                wrongDone = true;
            }
            asked++;
            TestApp.await("the next question", new Callable<Boolean>() {
                public Boolean call() {
                    // The question view is compared by identity: a new text_tv1 instance marks the
                    // next question, and finishing marks the end.
                    return review.isFinishing() || review.findViewById(R.id.text_tv1) != asking;
                }
            });
        }
        assertTrue(review.isFinishing());
        assertEquals(5, asked);
        assertEquals(review.getString(R.string.calendar_review_finish), TestApp.toast());
    }
}
