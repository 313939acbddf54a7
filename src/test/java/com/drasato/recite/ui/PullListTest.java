package com.drasato.recite.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.more.NotificationActivity;
import com.drasato.recite.android.ui.activity.study.FallibilityWordsActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.study.StudyDay;
import com.pullTorefresh.library.PullToRefreshListView;
import com.pullTorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pull-to-refresh list (com.pullTorefresh.library): on the notices screen a pull up at the end loads the next page;
 * in the error-prone words' list the refresh header is the list's row 0 and a word's row opens that word.
 */
@RunWith(RobolectricTestRunner.class)
public class PullListTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7104); // signed in, book 9001 planned
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pullUpLoadsNextPageUntilTheLast() throws Exception {
        for (int i = 1; i <= 22; i++) {
            server.home.publish("第" + i + "条公告", 0, false);
        }
        final NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        final ViewGroup rows = (ViewGroup) screen.findViewById(R.id.container);
        TestApp.await("the first page", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 20;
            }
        });
        assertTrue(TestApp.shows(rows, "第22条公告"));
        assertFalse(TestApp.shows(rows, "第2条公告"));

        View list = screen.findViewById(R.id.sv);
        ShadowLooper.idleMainLooper(); // the window lays itself out
        pullUp(list);
        TestApp.await("the second page", new Callable<Boolean>() {
            public Boolean call() {
                return rows.getChildCount() == 22;
            }
        });
        assertTrue(TestApp.shows(rows, "第1条公告"));

        // The second page was short: the list's end no longer loads.
        pullUp(list);
        ShadowLooper.idleMainLooper();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(22, rows.getChildCount());
    }

    @Test
    public void wordRowOpensItsWordPastTheHeaderRow() throws Exception {
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        for (int id : decks.getWordPage(9001, 0, 2)) {
            decks.cancelUnknown(9001, id, false); // two words answered "不认识"
        }
        // No screen of this version opens the list (its fragment stays out): started as that fragment did.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FallibilityWordsActivity.class)
                .putExtra("bookId", 9001).putExtra("curCount", 2).putExtra("totalCount", 2).putExtra("curDeckName", "日常词汇小册");
        final FallibilityWordsActivity screen = Robolectric.buildActivity(FallibilityWordsActivity.class, open).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview_words)).getRefreshableView();
        TestApp.await("the two words' rows", new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(); // the window lays itself out
                return list.getChildCount() == 3;
            }
        });
        // Row 0 is the refresh header (empty while not refreshing); each word's row opens the word it shows.
        assertEquals(1, list.getHeaderViewsCount());
        for (int row = 1; row <= 2; row++) {
            TextView word = (TextView) list.getChildAt(row).findViewById(R.id.fallibility_word);
            com.drasato.recite.more.MeTab.tap(word);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
            WordModel shown = detail.getBundleExtra("word").getParcelable("word");
            assertEquals(word.getText().toString(), shown.getWord());
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Scrolled to the end, a finger drags from the list's lower part up by most of the screen. */
    private static void pullUp(View list) {
        ScrollView scroll = ((PullToRefreshScrollView) list).getRefreshableView();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, bottom - step * 80, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, bottom - 800, 0));
        ShadowLooper.idleMainLooper();
    }
}
