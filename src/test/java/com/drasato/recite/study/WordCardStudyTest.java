package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.ActivityCompleteTest;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's new words as cards, then the quiz, from the plan page's start button. */
@RunWith(RobolectricTestRunner.class)
public class WordCardStudyTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7102);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        // Like a phone, the media player plays every sound file (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        // The plan the plan screen saves for book 9001: its words imported, 5 new words a day for 30 days.
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void learnsTodaysWordsAsCardsThenQuiz() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The plan page's start button.
        TestApp.await("the plan page", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(2131298115) != null && main.findViewById(2131298115).isShown();
            }
        });
        TestApp.click(main, 2131298115);
        WordCardListActivity cards = TestApp.next(main, WordCardListActivity.class);
        Thread.sleep(3000);
        ShadowLooper.idleMainLooper();
        // The last page after the cards starts the quiz.
        TestApp.click(cards, R.id.btn_start_learn);
        for (int i = 0; i < 40 && shadowOf(cards).peekNextStartedActivity() == null; i++) {
            String word = text(cards, R.id.word_text2);
            View option = word == null ? null : option(cards, MEANINGS.get(word));
            if (option != null) {
                option.performClick();
            } else if (cards.findViewById(R.id.btn_left).isShown()) {
                cards.findViewById(R.id.btn_left).performClick();
            }
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            if (cards.findViewById(R.id.next_btn) != null && cards.findViewById(R.id.next_btn).isShown()) {
                cards.findViewById(R.id.next_btn).performClick();
                ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
        ActivityCompleteTest done = TestApp.next(cards, ActivityCompleteTest.class);
        assertNotNull(find(done.getWindow().getDecorView(), "恭喜你完成了今天的学习"));
        // Every answer was recorded and scheduled: no new word of today is left to ask.
        ExamNextWordModel next = StudyScheduler.getInstance().getNextExamWord(9001, ReviewMode.NEW);
        assertTrue(next.isLastWordToday());
        assertEquals(0, next.getWordId());
    }

    static final java.util.Map<String, String> MEANINGS = new java.util.HashMap<String, String>();
    static {
        MEANINGS.put("apple", "苹果");
        MEANINGS.put("water", "水");
        MEANINGS.put("happy", "快乐的");
        MEANINGS.put("read", "阅读");
        MEANINGS.put("friend", "朋友");
    }

    /** The answer row whose text holds this meaning. */
    static View option(android.app.Activity a, String meaning) {
        for (int id : new int[]{R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4}) {
            View v = a.findViewById(id);
            if (v != null && v.isShown() && String.valueOf(((TextView) v).getText()).contains(meaning)) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        return null;
    }

    /** The clickable view whose text contains this text. */
    static View find(View view, String text) {
        if (text == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }

}
