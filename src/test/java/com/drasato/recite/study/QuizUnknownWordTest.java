package com.drasato.recite.study;

import android.app.Activity;
import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "不认识" (btn_right) in the quiz: the word's detail opens (WordCardListActivity.onAnswer UNKOWN); back from it
 * (request 2) the next word is asked, and the word is marked error-prone in the book (the 词本 tab's 易错词汇).
 */
@RunWith(RobolectricTestRunner.class)
public class QuizUnknownWordTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7106);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void unknownWordShowsItsDetailThenTheNextWord() throws Exception {
        final WordCardListActivity cards = StudyDay.openCards();
        final String first = StudyDay.startQuiz(cards);
        MeTab.tap(cards.findViewById(R.id.btn_right));
        WordDetailActivity detail = TestApp.next(cards, WordDetailActivity.class);
        TestApp.awaitText(detail, StudyDay.MEANINGS.get(first));
        // Back from the detail (request 2): the quiz goes on with another word.
        detail.finish();
        shadowOf(cards).receiveResult(new Intent(cards, WordDetailActivity.class), Activity.RESULT_OK, null);
        TestApp.await("the next question", () -> {
            String word = StudyDay.text(cards, R.id.word_text2);
            return StudyDay.MEANINGS.containsKey(word) && !first.equals(word);
        });
        assertTrue(com.drasato.recite.logic.service.DeckService.getInstance().isWordFallible(9001, StudyDay.wordId(first)));
    }

    /** On a word card, 不认识 marks its word error-prone; 认识 after it masters the word and takes that mark back. */
    @Test
    public void knownAfterUnknownOnACardTakesTheMarkBack() throws Exception {
        final WordCardListActivity cards = StudyDay.openCards();
        TestApp.await("the first card", () -> cards.findViewById(R.id.unknown_text) != null && cards.findViewById(R.id.unknown_text).isShown());
        final com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        MeTab.tap(cards.findViewById(R.id.unknown_text));
        final int[] marked = new int[1];
        TestApp.await("the card's word marked error-prone", () -> {
            for (String word : StudyDay.MEANINGS.keySet()) {
                if (decks.isWordFallible(9001, StudyDay.wordId(word))) {
                    marked[0] = StudyDay.wordId(word);
                }
            }
            return marked[0] != 0;
        });
        MeTab.tap(cards.findViewById(R.id.known_text));
        TestApp.await("the mark taken back", () -> !decks.isWordFallible(9001, marked[0]));
    }
}
