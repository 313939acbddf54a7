package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.PickWordDetailActivity;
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

import static org.junit.Assert.assertTrue;

/**
 * Pick a word: on a word card, a tap on a word of the card's text (PickWordView) looks it up in the
 * local dictionary, shows it in the word popup (WordPopupWindow), and the popup's detail row opens
 * PickWordDetailActivity with that word.
 */
@RunWith(RobolectricTestRunner.class)
public class PickWordDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7111);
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
    public void pickedWordOpensItsDetail() throws Exception {
        // The user's own memory method for "apple" (the note editor's LOCALMETHOD_EDIT), which the card shows.
        final java.util.List<Object> replies = new java.util.ArrayList<Object>();
        WordNoteApi.getInstance().updateWordMethod("", "900101", "water and apple", "cn", new RequestCallback() {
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
        // What the plan page's start button opens: today's cards, "apple" first.
        android.content.Intent open = new android.content.Intent(RuntimeEnvironment.getApplication(), WordCardListActivity.class)
                .putExtra("isWordBook", false).putExtra("isNew", true).putExtra("deck_id", 9001).putExtra("deck_create_time", "0");
        final WordCardListActivity cards = Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
        TestApp.await("the card's memory method", new Callable<Boolean>() {
            public Boolean call() {
                return pickView(cards.getWindow().getDecorView(), "water and apple") != null;
            }
        });
        // A finger on the first word of the method's text: "water".
        PickWordView text = pickView(cards.getWindow().getDecorView(), "water and apple");
        TestApp.layOut(text);
        long now = SystemClock.uptimeMillis();
        text.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        assertTrue(text.performClick());
        TestApp.await("the word popup", new Callable<Boolean>() {
            public Boolean call() {
                return popupRow() != null && TestApp.shows(popupRow().getRootView(), "water");
            }
        });
        // The popup's detail row.
        assertTrue(popupRow().performClick());
        PickWordDetailActivity detail = TestApp.next(cards, PickWordDetailActivity.class);
        TestApp.awaitText(detail, "water");
        TestApp.awaitText(detail, "水");
    }

    /** The detail row of the shown word popup (a window of its own), or null. */
    static View popupRow() {
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View row = window.findViewById(R.id.text_des);
            if (row != null && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    /** The PickWordView under v whose text starts with the given text. */
    static PickWordView pickView(View v, String text) {
        if (v instanceof PickWordView && v.isShown() && String.valueOf(((PickWordView) v).getText()).startsWith(text)) {
            return (PickWordView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PickWordView found = pickView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
