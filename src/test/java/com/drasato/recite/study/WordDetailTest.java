package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.manager.WordStudyFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

/**
 * Word detail: after a right answer in the quiz, tapping the answered word opens WordDetailActivity with it; a word
 * collected there is collected on its card too.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7104);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightAnswerOpensWordDetail() throws Exception {
        final WordCardListActivity cards = StudyDay.openCards();
        final String first = StudyDay.startQuiz(cards);
        MeTab.tap(StudyDay.option(cards, StudyDay.MEANINGS.get(first)));
        TestApp.await("the answered word", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.word_text) != null && cards.findViewById(R.id.word_text).isShown();
            }
        });
        MeTab.tap(cards.findViewById(R.id.word_text));
        final WordDetailActivity detail = TestApp.next(cards, WordDetailActivity.class);
        TestApp.await("the word's detail", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.shows(detail.getWindow().getDecorView(), first)
                        && StudyDay.shows(detail.getWindow().getDecorView(), StudyDay.MEANINGS.get(first));
            }
        });
        // The detail's star collects the word; its broadcast (update_word_collect_status) reaches the word's card
        // (WordCollectStatusReceiver), so the card's own star then takes the word off the list again.
        MeTab.tap(detail.findViewById(R.id.word_collect_icon));
        org.junit.Assert.assertTrue(WordStudyFacade.getInstance().isWordCollected(StudyDay.wordId(first)));
        // A swipe to the left closes the detail (it has no back of its own); the quiz's back shows the cards again,
        // and a finger swipes back to the word's card.
        StudyDay.swipeLeft(detail.findViewById(android.R.id.content));
        org.junit.Assert.assertTrue(detail.isFinishing());
        MeTab.tap(cards.findViewById(R.id.back));
        android.view.ViewGroup pager = (android.view.ViewGroup) cards.findViewById(R.id.viewpager_wordcard);
        android.view.View star = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (TestApp.shows(pager.getChildAt(i), first)) {
                star = pager.getChildAt(i).findViewById(R.id.word_collect_icon);
            }
        }
        android.graphics.Rect sight = new android.graphics.Rect();
        for (int i = 0; i < 20 && !(star.isShown() && star.getGlobalVisibleRect(sight)); i++) {
            StudyDay.swipeRight(pager);
        }
        MeTab.tap(star);
        org.junit.Assert.assertFalse(WordStudyFacade.getInstance().isWordCollected(StudyDay.wordId(first)));
    }
}
