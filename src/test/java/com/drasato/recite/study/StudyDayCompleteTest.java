package com.drasato.recite.study;

import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.ServiceDbUnload;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.StudyShareActivity;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A whole study day from the plan page: today's 5 new words as cards, each answered right (twice: the re-test round),
 * then the finished-today screen, the study database's upload and the share page.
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
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        TestApp.await("the card screen to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WordCardListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<WordCardListActivity> cardScreen = Robolectric.buildActivity(WordCardListActivity.class, open).setup();
        final WordCardListActivity cards = cardScreen.get();
        StudyDay.startQuiz(cards);
        // Each question answered with its word's meaning: the first round makes each new word due for a re-test,
        // the second round closes it, then the day is done.
        assertEquals(10, StudyDay.answerAllRight(cards).size());
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        TestApp.awaitText(done, "恭喜");
        // The finished day earns experience (/user/event SCHEDULE_COMPLETE): the reward dialog shows the server's points.
        TestApp.await("the reward dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && TestApp.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成每日计划"));
        assertTrue(TestApp.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "+10"));
        assertEquals(10, server.accounts.exp(7103));
        // OK opens the share page with today's count.
        MeTab.tap(done.findViewById(R.id.ok_bt));
        StudyShareActivity share = TestApp.next(done, StudyShareActivity.class);
        TestApp.awaitText(share, "日常词汇小册");
        assertEquals("5", String.valueOf(((android.widget.TextView) share.findViewById(R.id.today_count)).getText()));
        // 累计: the words learned in the plan so far; the plan is not over (its new words stay in the deck until the
        // next day's refresh, as the complete screen's 今天的学习 says), so no 学完了.
        assertEquals("5", String.valueOf(((android.widget.TextView) share.findViewById(R.id.complete_count)).getText()));
        assertEquals("我在背单词学习《日常词汇小册》，已学1天", String.valueOf(((android.widget.TextView) share.findViewById(R.id.share_content)).getText()));
        // Its platform buttons hand the day to the share service (not rebuilt: it answers that it failed; Weibo's picture
        // is the page's top panel), and 完成 closes it with RESULT_OK.
        TestApp.tap(TestApp.awaitText(share, share.getString(R.string.text_weibotv)));
        assertEquals(share.getString(R.string.share_fail), TestApp.toast());
        org.robolectric.shadows.ShadowToast.reset();
        TestApp.tap(TestApp.awaitText(share, share.getString(R.string.text_weixintv)));
        assertEquals(share.getString(R.string.share_fail), TestApp.toast());
        TestApp.tap(TestApp.awaitText(share, share.getString(R.string.text_mainbt_finish)));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
        // The finished card screen goes away: the study database is uploaded (ServiceDbUnload -> /user/data/uploadUserDB).
        cardScreen.pause().stop().destroy();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!ServiceDbUnload.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ServiceDbUnload.class, upload).create().startCommand(0, 1);
        TestApp.await("the study database on the server", () -> server.more.movedDbSize(7103) > 0);
    }

    @Test
    public void failedUploadStopsTheService() throws Exception {
        // Today's cards opened from the plan page, then left while the server cannot be reached.
        MainActivity main = MeTab.open(server, 7103);
        MeTab.tap(main.findViewById(R.id.tab_recite));
        TestApp.await("the plan page's start button", () -> main.findViewById(R.id.txtview_go_learn) != null && main.findViewById(R.id.txtview_go_learn).isShown());
        MeTab.tap(main.findViewById(R.id.txtview_go_learn));
        TestApp.await("the card screen to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<WordCardListActivity> cardScreen = Robolectric.buildActivity(WordCardListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        server.stop();
        cardScreen.pause().stop().destroy();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!ServiceDbUnload.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The upload fails, and the service still ends itself.
        ServiceDbUnload service = Robolectric.buildService(ServiceDbUnload.class, upload).create().startCommand(0, 1).get();
        TestApp.await("the upload service to stop", () -> shadowOf(service).isStoppedBySelf());
    }
}
