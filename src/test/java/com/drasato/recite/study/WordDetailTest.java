package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Word detail: after a right answer in the quiz, tapping the answered word opens WordDetailActivity with it. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7104);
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
    public void rightAnswerOpensWordDetail() throws Exception {
        // What the plan page's start button opens (PlanDisplayFragment.startStudy -> openWordCardList).
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), WordCardListActivity.class)
                .putExtra("isWordBook", false).putExtra("isNew", true).putExtra("deck_id", 9001).putExtra("deck_create_time", "0");
        final WordCardListActivity cards = Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
        TestApp.await("today's cards", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.btn_start_learn) != null;
            }
        });
        // The last page after the cards starts the quiz.
        TestApp.click(cards, R.id.btn_start_learn);
        TestApp.await("the first question", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return option(cards, MEANINGS.get(text(cards, R.id.word_text2))) != null;
            }
        });
        final String first = text(cards, R.id.word_text2);
        option(cards, MEANINGS.get(first)).performClick();
        TestApp.await("the answered word", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.word_text) != null && cards.findViewById(R.id.word_text).isShown();
            }
        });
        TestApp.click(cards, R.id.word_text);
        final WordDetailActivity detail = TestApp.next(cards, WordDetailActivity.class);
        TestApp.await("the word's detail", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return shows(detail.getWindow().getDecorView(), first) && shows(detail.getWindow().getDecorView(), MEANINGS.get(first));
            }
        });
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        if (meaning == null) {
            return null;
        }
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

    static String text(android.app.Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof TextView && v.isShown() ? String.valueOf(((TextView) v).getText()) : null;
    }

}
