package com.drasato.recite.wordbook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.examtest.ExamTestActivity;
import com.drasato.recite.android.ui.activity.examtest.MyExamTestActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.exam.logic.ExamTestManager;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.model.examtest.ExamTestBean;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Take a test: book 9001 chosen, its last stage reached (the stage test the study completion screen adds),
 * questions asked English to Chinese only (the question settings). 我 -> 我的测试 -> the row's button -> the
 * test's start page -> one question answered right -> the result, graded SSR, saved with the test; the new grade
 * uploads the study data.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTestTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // The phone plays the word's sound (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyBooks.choose(server, 7321, 9001);
        // on Wi-Fi, where a new grade uploads the study data without asking
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        com.drasato.recite.logic.manager.DeckService.getInstance().setQuestionTypes(true, false, false, false, false);
        com.drasato.recite.logic.manager.DeckService.getInstance().setSetQuestion(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void takeAStageTest() throws Exception {
        // Stage 4 of five words: one word asked.
        assertTrue(ExamTestManager.getInstance().createTestIfMissing(9001, 4));
        MainActivity main = MeTab.open(server, 7321);
        MeTab.tap(main, main.getString(R.string.text_tv_my_test));
        MyExamTestActivity mine = TestApp.next(main, MyExamTestActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.listview_examtest);
        TestApp.await("my tests", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its row
        View row = list.getChildAt(0 - list.getFirstVisiblePosition());
        MeTab.tap(row.findViewById(R.id.exam_test_button));
        final ExamTestActivity exam = TestApp.next(mine, ExamTestActivity.class);
        TestApp.await("the start page", new Callable<Boolean>() {
            public Boolean call() {
                return exam.findViewById(R.id.starttext) != null;
            }
        });
        MeTab.tap(exam.findViewById(R.id.starttext));
        // The question: the word, its meaning among four; tapping the right one ends the test.
        TestApp.await("the question", new Callable<Boolean>() {
            public Boolean call() {
                return exam.findViewById(R.id.text_layout_1) != null && ((TextView) exam.findViewById(R.id.text_tv1)).length() > 0;
            }
        });
        // The first question's guide layer (test_word_id, a tap closes it) tapped away, as a user does.
        MeTab.firstLook(exam);
        String word = ((TextView) exam.findViewById(R.id.question_word_text1)).getText().toString();
        int[] rows = {R.id.text_layout_1, R.id.text_layout_2, R.id.text_layout_3, R.id.text_layout_4};
        int[] texts = {R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4};
        boolean answered = false;
        for (int i = 0; i < 4 && !answered; i++) {
            String text = ((TextView) exam.findViewById(texts[i])).getText().toString();
            if (right(word, text)) {
                MeTab.tap(exam.findViewById(rows[i]));
                answered = true;
            }
        }
        assertTrue("no right meaning for " + word, answered);
        TestApp.await("the result", new Callable<Boolean>() {
            public Boolean call() {
                return exam.getExamTestLogic().isFinished() && exam.findViewById(R.id.seize_share_words_list) != null;
            }
        });
        // A new grade: the study data goes up to the server (the user's database, as the plan page's upload sends it).
        TestApp.await("the study data uploaded", new Callable<Boolean>() {
            public Boolean call() {
                return server.sync.latestOf(7321) != null;
            }
        });
        exam.onBackPressed();
        final ExamTestBean saved = ExamTestManager.getInstance().getTestRecord(9001, 4, 0);
        assertNotNull(saved);
        assertEquals("SSR", saved.getLevel());
    }

    /** No test yet (the stage not reached): 我的测试 says so under its title, and the title's back closes it. */
    @Test
    public void noTestsYet() throws Exception {
        ExamTestManager.getInstance().deleteTest(9001, 0); // the other method's, where one JVM runs both
        MainActivity main = MeTab.open(server, 7321);
        MeTab.tap(main, main.getString(R.string.text_tv_my_test));
        MyExamTestActivity mine = TestApp.next(main, MyExamTestActivity.class);
        TestApp.awaitText(mine, mine.getString(R.string.my_exam_test_empty));
        TestApp.awaitText(mine, mine.getString(R.string.text_tv_my_test));
        TestApp.tap(mine.findViewById(R.id.back));
        assertTrue(mine.isFinishing());
    }

    /** Whether the option text shows the word's meaning as books.json has it. */
    private boolean right(String word, String option) {
        for (com.google.gson.JsonElement w : server.books.book(9001).getAsJsonArray("words")) {
            if (w.getAsJsonObject().get("word").getAsString().equals(word)) {
                return option.contains(w.getAsJsonObject().get("definition").getAsString());
            }
        }
        return false;
    }
}
