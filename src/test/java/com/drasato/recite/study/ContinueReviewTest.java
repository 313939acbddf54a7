package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * New words first, then the due reviews: two days after the first day's words (the phone's clock moved on), the
 * day's new words done, the finished screen offers 继续复习 (reviews are pending), which asks the first day's words
 * and ends on the finished-review screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueReviewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7109);
        StudyDay.learnFirstDay(server, 7109, 30);
        TestApp.moveClock(2);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.moveClock(0);
        server.stop();
    }

    @Test
    public void finishedNewWordsLeadToTheDueReview() throws Exception {
        MainActivity main = MeTab.open(server, 7109);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        WordCardListActivity cards = TestApp.next(main, WordCardListActivity.class);
        StudyDay.startQuiz(cards);
        assertEquals(new HashSet<String>(Arrays.asList("read", "friend")), new HashSet<String>(StudyDay.answerAllRight(cards)));
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        TestApp.awaitText(done, "恭喜你完成了今天的学习");
        TestApp.awaitText(done, done.getString(R.string.continue_review));
        MeTab.tap(done, done.getString(R.string.continue_review));
        WordCardListActivity review = TestApp.next(done, WordCardListActivity.class);
        assertEquals(new HashSet<String>(Arrays.asList("apple", "water", "happy")), new HashSet<String>(StudyDay.answerAllRight(review)));
        TestApp.awaitText(TestApp.next(review, ActivityCompleteTest.class), "恭喜你完成了今天的复习");
        // The day's experience comes once a day: the review's completion (a second SCHEDULE_COMPLETE today) earns nothing.
        TestApp.await("the three completions on the server", () -> java.util.Collections.frequency(server.accounts.events(7109), "SCHEDULE_COMPLETE") == 3);
        assertEquals(20, server.accounts.exp(7109));
    }
}
