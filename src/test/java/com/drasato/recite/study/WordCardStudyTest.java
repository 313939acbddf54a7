package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.service.StudyScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/**
 * Today's new words as cards (WordCardListActivity with WordCardItemFragment, then StartLearnHitFragment),
 * then the quiz: the first answer is scored, recorded and scheduled, and the next word is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class WordCardStudyTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7102);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void learnsTodaysWordsAsCardsThenQuiz() throws Exception {
        final WordCardListActivity cards = StudyDay.openCards();
        final String first = StudyDay.startQuiz(cards);
        StudyDay.option(cards, StudyDay.MEANINGS.get(first)).performClick();
        // The answer is scored and recorded, and the next word is asked.
        TestApp.await("the next question", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                String word = StudyDay.text(cards, R.id.word_text2);
                return StudyDay.MEANINGS.containsKey(word) && !first.equals(word);
            }
        });
        ExamNextWordModel next = StudyScheduler.getInstance().getNextExamWord(9001, ReviewMode.NEW);
        assertTrue(next.getWordId() != 0 && next.getWordId() != StudyDay.wordId(first));
    }
}
