package com.drasato.recite.study;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.study.ActivityFallibility;
import com.drasato.recite.android.ui.activity.study.ActivityFallibilityReslut;
import com.drasato.recite.android.ui.activity.study.FallibilityWordsActivity;
import com.drasato.recite.android.ui.activity.study.WordErrorShowActivity;
import com.drasato.recite.android.ui.views.widget.TestFallWordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Error-prone words: the list (FallibilityWordsActivity) -> "复习易错词" -> the quiz (ActivityFallibility); a word
 * not known shows WordErrorShowActivity, the words known end the review on the result screen and the review clock-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FallibilityQuizTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7108);
        // Two words marked "不认识" in study: the error-prone list.
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        for (int id : decks.getWordPage(9001, 0, 2)) {
            decks.cancelUnknown(9001, id, false);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void quizShowsTheErrorThenTheResult() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FallibilityWordsActivity.class)
                .putExtra("bookId", 9001).putExtra("curCount", 2).putExtra("totalCount", 2).putExtra("curDeckName", "日常词汇小册");
        final FallibilityWordsActivity list = Robolectric.buildActivity(FallibilityWordsActivity.class, open).setup().get();
        final ListView rows = (ListView) list.findViewById(android.R.id.list);
        TestApp.await("the error-prone words", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() == 2;
            }
        });
        // The first word's row (row 0 is the pull-to-refresh header) opens that word's detail.
        MeTab.layOut(rows);
        MeTab.tap(rows.getChildAt(1 - rows.getFirstVisiblePosition()));
        assertEquals("com.drasato.recite.android.ui.activity.study.WordDetailActivity",
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        TestApp.awaitText(list, "复习易错词（2）");
        MeTab.tap(list, "复习易错词（2）");
        final ActivityFallibility quiz = TestApp.next(list, ActivityFallibility.class);

        // The first word not known ("不认识"): the error screen shows it; "next" goes back to the quiz.
        awaitQuestion(quiz);
        String word = notKnown(quiz);
        assertTrue(word, StudyDay.MEANINGS.containsKey(word));

        // Then the words known (the right option tapped; a spelling question is passed as not known) until none is left.
        TestApp.await("the review's end", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                android.view.ViewGroup content = (android.view.ViewGroup) quiz.findViewById(R.id.contentAll);
                if (quiz.isFinishing() || ((TestFallWordView) content.getChildAt(0)).isAnswered()) {
                    return quiz.isFinishing(); // the answer is being recorded
                }
                View right = rightOption(quiz);
                if (right != null) {
                    MeTab.tap(right);
                } else if (StudyDay.text(quiz, R.id.answer_word2_text) != null) {
                    notKnown(quiz);
                }
                return quiz.isFinishing();
            }
        });
        // The result screen (last started, on top) with the review's word count, over the review clock-in.
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ActivityFallibilityReslut.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("finish", -1));
        Intent clockIn = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ClockInActivity.class.getName(), clockIn.getComponent().getClassName());
        ActivityFallibilityReslut done = Robolectric.buildActivity(ActivityFallibilityReslut.class, result).setup().get();
        assertEquals("2", ((android.widget.TextView) done.findViewById(R.id.finish)).getText().toString());
    }

    /** "不认识": the error screen shows the word; its "next" returns to the quiz. Returns the word shown. */
    private static String notKnown(ActivityFallibility quiz) throws Exception {
        // No 提示 for a word without a picture, memory method or sentence (WordExerciseBaseView.updateHint): the book's
        // words have none, so the user sees no hint to tap and goes on to "不认识".
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.famault_hint_text).getVisibility());
        MeTab.tap(quiz.findViewById(R.id.continued_famault_btn));
        WordErrorShowActivity error = TestApp.next(quiz, WordErrorShowActivity.class);
        String word = ((android.widget.TextView) error.findViewById(R.id.tv_pop_word)).getText().toString();
        MeTab.tap(error.findViewById(R.id.tv_pop_word_next));
        assertTrue(error.isFinishing());
        shadowOf(quiz).receiveResult(error.getIntent(), Activity.RESULT_OK, shadowOf(error).getResultIntent());
        return word;
    }

    /** The right option: the shown word's meaning (English to Chinese) or the word whose meaning is shown (Chinese to English). */
    private static View rightOption(ActivityFallibility quiz) {
        String word = StudyDay.text(quiz, R.id.answer_word2_text);
        String meaning = StudyDay.text(quiz, R.id.answer_definition_text);
        for (java.util.Map.Entry<String, String> w : StudyDay.MEANINGS.entrySet()) {
            View option = w.getKey().equals(word) ? StudyDay.option(quiz, w.getValue()) : null;
            if (option == null && meaning != null && meaning.contains(w.getValue())) {
                option = StudyDay.option(quiz, w.getKey());
            }
            if (option != null) {
                return option;
            }
        }
        return null;
    }

    private static void awaitQuestion(final ActivityFallibility quiz) throws Exception {
        TestApp.await("a question", new Callable<Boolean>() {
            public Boolean call() {
                return quiz.findViewById(R.id.continued_famault_btn) != null;
            }
        });
    }
}
