package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.views.widget.pickWord.PickWordView;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.service.WordNoteApi;
import com.drasato.recite.login2.RequestCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pick a word the local word data lacks: the card asks the server's dictionary (WORD_SEARCH); a word
 * of a book not downloaded comes back and shows in the popup as a network word (no detail row), and
 * a word the server does not know either ends in the "look-up failed" toast without a popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWordSearchTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7114);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void networkWordShowsAndUnknownWordFails() throws Exception {
        // Two memory methods of the user's on "apple": one starting with a word of the travel book (not
        // downloaded), one with a word no book has.
        saveMethod("airport apple");
        saveMethod("qwzx apple");
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), WordCardListActivity.class)
                .putExtra("isWordBook", false).putExtra("isNew", true).putExtra("deck_id", 9001).putExtra("deck_create_time", "0");
        final WordCardListActivity cards = Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
        TestApp.await("the card's memory methods", new Callable<Boolean>() {
            public Boolean call() {
                return PickWordDetailTest.pickView(cards.getWindow().getDecorView(), "airport apple") != null
                        && PickWordDetailTest.pickView(cards.getWindow().getDecorView(), "qwzx apple") != null;
            }
        });
        pick(PickWordDetailTest.pickView(cards.getWindow().getDecorView(), "airport apple"));
        TestApp.await("the network word's popup", new Callable<Boolean>() {
            public Boolean call() {
                return popup("airport") != null;
            }
        });
        assertTrue(TestApp.shows(popup("airport"), "机场"));
        assertFalse(popup("airport").findViewById(R.id.text_des).isShown());

        pick(PickWordDetailTest.pickView(cards.getWindow().getDecorView(), "qwzx apple"));
        TestApp.await("the failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.search_word_failed).equals(TestApp.toast());
            }
        });
        assertEquals(null, popup("qwzx"));
    }

    /** A finger on the first word of the text. */
    private static void pick(PickWordView text) {
        TestApp.layOut(text);
        long now = SystemClock.uptimeMillis();
        text.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertTrue(text.performClick());
    }

    /** The shown word popup's window holding the word, or null. */
    private static View popup(String word) {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View text = window.findViewById(R.id.text_word);
            if (text != null && text.isShown() && TestApp.shows(text, word)) {
                return window;
            }
        }
        return null;
    }

    private static void saveMethod(String method) throws Exception {
        final java.util.List<Object> replies = new java.util.ArrayList<Object>();
        WordNoteApi.getInstance().updateWordMethod("", "900101", method, "cn", new RequestCallback() {
            public void onFinish() {
            }

            public void onStart2() {
            }

            public void onSuccess(java.io.Serializable result) {
                replies.add(result);
            }

            public void onListSuccess(java.util.List<java.io.Serializable> list) {
            }

            public void onError(Exception e) {
                replies.add(e);
            }

            public void onJson(String json) {
            }
        });
        TestApp.await("the method saved", new Callable<Boolean>() {
            public Boolean call() {
                return !replies.isEmpty();
            }
        });
    }
}
