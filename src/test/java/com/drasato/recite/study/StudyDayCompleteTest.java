package com.drasato.recite.study;

import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A whole study day from the plan page: today's 5 new words as cards, each answered right (twice: the re-test round),
 * then the finished-today screen and its share page.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyDayCompleteTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7103);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rightAnswersFinishTheDay() throws Exception {
        // The plan page (学习 tab) and its start button: the day's word files download, then today's cards open.
        MainActivity main = MeTab.open(server, 7103);
        TestApp.click(main, R.id.tab_recite);
        TestApp.await("the plan page's start button", () -> main.findViewById(2131298115) != null && main.findViewById(2131298115).isShown());
        assertTrue(main.findViewById(2131298115).performClick());
        final WordCardListActivity cards = TestApp.next(main, WordCardListActivity.class);
        StudyDay.startQuiz(cards);
        // Each question answered with its word's meaning: the first round makes each new word due for a re-test,
        // the second round closes it, then the day is done.
        final View[] tapped = {null};
        TestApp.await("the day's end", () -> {
            View right = StudyDay.option(cards, StudyDay.MEANINGS.get(StudyDay.text(cards, R.id.word_text2)));
            if (right != null && right != tapped[0]) {
                tapped[0] = right;
                right.performClick();
            }
            return cards.isFinishing();
        });
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        TestApp.awaitText(done, "恭喜");
        // OK opens the share page with today's count.
        TestApp.click(done, R.id.ok_bt);
        StudyShareActivity share = TestApp.next(done, StudyShareActivity.class);
        TestApp.awaitText(share, "日常词汇小册");
        assertEquals("5", String.valueOf(((android.widget.TextView) share.findViewById(R.id.today_count)).getText()));
    }
}
