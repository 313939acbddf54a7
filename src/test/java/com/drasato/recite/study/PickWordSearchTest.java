package com.drasato.recite.study;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.views.widget.pickWord.PickWordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pick a word the local word data lacks: the card asks the server's dictionary (WORD_SEARCH); a word
 * of a book not downloaded comes back and shows in the popup as a network word (no detail row), and
 * a word the server does not know either ends in the "look-up failed" toast without a popup. A tap on the text
 * where no word is (between a comma and a space) picks nothing (texts measured as on a phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickWordSearchTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7114);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void networkWordShowsAndUnknownWordFails() throws Exception {
        // Two memory methods of the user's on "apple": one starting with a word of the travel book (not
        // downloaded), one with a word no book has.
        StudyDay.saveMethod("airport apple");
        StudyDay.saveMethod("qwzx, apple");
        WordCardListActivity cards = StudyDay.openCards();
        StudyDay.awaitPickView(cards, "qwzx, apple");
        StudyDay.pick(StudyDay.awaitPickView(cards, "airport apple"));
        TestApp.await("the network word's popup", new Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.popup("airport") != null;
            }
        });
        assertTrue(TestApp.shows(StudyDay.popup("airport"), "机场"));
        assertFalse(StudyDay.popup("airport").findViewById(R.id.text_des).isShown());

        // The server's dictionary answers the next look-up ("not found") only once let go.
        final Semaphore answer = new Semaphore(0);
        for (String v : new String[]{"/v1", "/v2"}) {
            server.route(v + "/word/search", ReciteServer.SIGN | ReciteServer.LOGIN, call -> {
                answer.acquireUninterruptibly();
                return ReciteServer.ok(ReciteServer.map("searchCode", 1));
            });
        }
        PickWordView unknown = StudyDay.awaitPickView(cards, "qwzx, apple");
        StudyDay.pick(unknown);
        // While the server is asked (the local look-up's loading dialog gone), a finger between the comma and the
        // space: no word there, so nothing more is looked up (no second loading dialog).
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestApp.await("the local look-up", () -> !loading.isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        int[] at = new int[2];
        unknown.getLocationInWindow(at);
        float x = at[0] + unknown.getTotalPaddingLeft() + unknown.getLayout().getPrimaryHorizontal(5);
        float y = at[1] + unknown.getTotalPaddingTop() + 2;
        long now = SystemClock.uptimeMillis();
        unknown.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        unknown.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 100, TimeUnit.MILLISECONDS);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        answer.release();
        TestApp.await("the failure toast", new Callable<Boolean>() {
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.search_word_failed).equals(TestApp.toast());
            }
        });
        assertEquals(null, StudyDay.popup("qwzx"));
    }
}
