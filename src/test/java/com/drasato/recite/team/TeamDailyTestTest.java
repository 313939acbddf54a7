package com.drasato.recite.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CompoundButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.activity.examtest.MyExamTestActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.team.CreateTeamActivity;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.exam.logic.TeamSyncManager;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 每日一测 of a new team: the create form with 每日一测 on; once the team is kept in teamInfo, DailyTestDownloader
 * asks TEAM_DAILY_TEST (version 1), fetches the signed /v2/teamDB file, unzips its every_date_test table into the
 * user's data and keeps the version; TeamInfoSaver then creates today's team test, which 我的测试 lists; taking it
 * asks the file's questions, and all right gives the top level (on mobile data its upload asks first).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamDailyTestTest {
    private static final int UID = 7509;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // the word sounds the questions play are short clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTeamGetsTodaysTest() throws Exception {
        final CreateTeamActivity create = CreateTeamForm.open(server, UID);
        // The name and the word book as their screens answer them, one plan period as the date pickers leave it.
        create.getCreateTeamInfo().setName("晨读小队");
        MeTab.tap(create.findViewById(R.id.ll_team_word_lib));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("vocabularyId", "9001").putExtra("vocabularyName", "日常词汇小册"));
        create.getTeamPlan().setmTimeBeanList(CreateTeamForm.plan());
        // 下一步 twice, the pages sliding over; on the last page 每日一测 tapped on, then 完成.
        CreateTeamForm.toPlan(create);
        CreateTeamForm.toPlan(create);
        CompoundButton daily = (CompoundButton) create.findViewById(R.id.sw_team_daily_test);
        MeTab.tap(daily);
        assertTrue(daily.isChecked());
        MeTab.tap(create.findViewById(R.id.right_text1));

        TestApp.await("today's team test", () -> ExamTestManager.getInstance().getTeamTest(1) != null);
        assertEquals(1, ExamTestManager.getInstance().getTeamVersion(1));
        // one question per word of the book for today, and the team's question time per type
        assertEquals(5, ExamTestManager.getInstance().getEveryDayTests(1, System.currentTimeMillis()).size());
        assertEquals(Integer.valueOf(10), TeamSyncManager.getInstance().getTeamById(1).getQuestionTimes().get(1));

        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.text_tv_my_test));
        final MyExamTestActivity mine = TestApp.next(main, MyExamTestActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.listview_examtest);
        TestApp.await("the team's test in my tests", () -> MeTab.inSight(list, "晨读小队") != null);
        // Taking it: the questions are the file's - a word of the team's book, its meaning among the four options.
        MeTab.tap(((View) MeTab.inSight(list, "晨读小队").getParent()).findViewById(R.id.exam_test_button));
        final ExamTestActivity exam = TestApp.next(mine, ExamTestActivity.class);
        TestApp.await("the start page", () -> exam.findViewById(R.id.starttext) != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MeTab.tap(exam.findViewById(R.id.starttext));
        MeTab.firstLook(exam); // the exam's first-run guide layer, tapped away
        // Five questions, each a word of the book with its meaning among the four options: all answered right.
        int[] rows = {R.id.text_layout_1, R.id.text_layout_2, R.id.text_layout_3, R.id.text_layout_4};
        int[] texts = {R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4};
        final String[] last = {""};
        for (int q = 1; q <= 5; q++) {
            TestApp.await("question " + q, new Callable<Boolean>() {
                public Boolean call() {
                    TextView word = (TextView) exam.findViewById(R.id.question_word_text1);
                    return word != null && !last[0].equals(String.valueOf(word.getText()))
                            && ((TextView) exam.findViewById(R.id.text_tv1)).length() > 0;
                }
            });
            last[0] = ((TextView) exam.findViewById(R.id.question_word_text1)).getText().toString();
            String meaning = meaning(last[0]);
            assertNotNull("not a word of the book: " + last[0], meaning);
            boolean answered = false;
            for (int i = 0; i < 4 && !answered; i++) {
                if (((TextView) exam.findViewById(texts[i])).getText().toString().contains(meaning)) {
                    MeTab.tap(exam.findViewById(rows[i]));
                    answered = true;
                }
            }
            assertTrue("no right meaning for " + last[0], answered);
        }
        TestApp.await("the result", () -> exam.getExamTestLogic().isFinished() && exam.findViewById(R.id.seize_share_words_list) != null);
        // On mobile data (study uploads there not allowed in the settings) the new grade's upload asks first; nothing sent yet.
        TestApp.await("the upload question", new Callable<Boolean>() {
            public Boolean call() {
                Dialog ask = ShadowDialog.getLatestDialog();
                return ask != null && ask.isShowing() && TestApp.shows(ask.getWindow().getDecorView(), exam.getString(R.string.wwan_upload_hint));
            }
        });
        assertNull(server.sync.latestOf(UID));
        exam.onBackPressed();
        assertEquals("SSR", ExamTestManager.getInstance().getTeamTest(1).getLevel());
    }

    /** The word's meaning as books.json has it (book 9001), or null. */
    private String meaning(String word) {
        for (JsonElement w : server.books.book(9001).getAsJsonArray("words")) {
            if (w.getAsJsonObject().get("word").getAsString().equals(word)) {
                return w.getAsJsonObject().get("definition").getAsString();
            }
        }
        return null;
    }
}
