package com.drasato.recite.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.activity.wordbook.AllWordsActivity;
import com.drasato.recite.android.ui.activity.wordbook.CollectActivity;
import com.drasato.recite.android.ui.activity.wordbook.DateSelectActivity;
import com.drasato.recite.android.ui.activity.wordbook.FallibilityActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.android.ui.activity.wordbook.MasteredActivity;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.WordStudyFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word book tab's lists: book 9001 chosen as the plan, two words marked "不认识" in study and
 * one collected, two new words answered (one known); the lists show them, and a date range picked in DateSelectActivity filters them.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // The plan's book, as choosing it imports it; then the study screens' "不认识" and collect actions.
        MyBooks.choose(server, 7301, 9001);
        // A new process: the collect store the last test opened is gone.
        com.drasato.recite.service.CollectWordManager.getInstance().reset();
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        DeckService.getInstance().cancelUnknown(9001, words[0], false);
        DeckService.getInstance().cancelUnknown(9001, words[1], false);
        WordStudyFacade.getInstance().collectWordToDefault(words[2], System.currentTimeMillis() / 1000, 9001, false);
        // Two new words answered in study (new-word answer records, right, 2 s): one known already (mastered), one not.
        DeckService.getInstance().recordAnswer(words[3], 0, 1, 0, 0, 1, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        DeckService.getInstance().recordAnswer(words[4], 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MainActivity main;
    private Activity shown;

    /** Taps the row of the main screen's word book tab (back from the list shown before) and returns the list it opens. */
    private <T extends Activity> T open(Class<T> type, final int row) throws Exception {
        if (main == null) {
            // A fresh process has no main-tab fragments cached yet.
            MainFragmentFactory.clearCache();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MeTab.settle(main);
            MeTab.firstLook(main);
            MeTab.tap(main.findViewById(R.id.tab_wordbook));
        } else {
            MyBooks.back(shown);
        }
        TestApp.await("the word book tab", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(row) != null;
            }
        });
        MeTab.tap(main.findViewById(row)); // the row as the tab lays it out, scrolled to
        T list = TestApp.next(main, type);
        shown = list;
        return list;
    }

    /** The list loads in the background: waits for it to show the expected rows. */
    private static void assertRows(final int expected, final Activity activity) throws Exception {
        TestApp.await(expected + " rows on " + activity.getClass().getSimpleName(), new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return ((RecyclerView) activity.findViewById(R.id.rv_words)).getAdapter().getItemCount() == expected;
            }
        });
    }

    @Test
    public void listsShowTheStudiedWords() throws Exception {
        // Book 9001 has five words.
        assertRows(5, open(AllWordsActivity.class, R.id.relative_all_words));
        assertRows(2, open(FallibilityActivity.class, R.id.relative_fallibility));
        assertRows(1, open(CollectActivity.class, R.id.relative_collect));
        assertRows(2, open(LearntActivity.class, R.id.relative_learnt));
        Activity mastered = open(MasteredActivity.class, R.id.relative_mastered);
        assertRows(1, mastered);
        assertEquals(android.view.View.INVISIBLE, mastered.findViewById(R.id.layer_none_data).getVisibility());
    }

    @Test
    public void dateRangeFiltersTheErrorProneList() throws Exception {
        FallibilityActivity fallibility = open(FallibilityActivity.class, R.id.relative_fallibility);
        MeTab.tap(fallibility.findViewById(R.id.select_date_txt));
        DateSelectActivity dates = TestApp.next(fallibility, DateSelectActivity.class);
        // The calendar: the months from 90 days back to this one. Its first day has no error-prone words: not bold, no tap.
        TextView first = firstDay(dates);
        String firstMonth = header(dates);
        assertEquals(Typeface.DEFAULT, first.getTypeface());
        MeTab.tap(((View) first.getParent()));
        // A pull down adds the 90 days before: the calendar starts months earlier.
        pull(dates);
        TestApp.await("earlier months", () -> !firstMonth.equals(header(dates)));
        TestApp.await("the pull's header to close", () -> MyBooks.calendar(dates).getTop() == 0);
        // Today is the one day with error-prone words; picking it (first and last day) keeps both.
        MyBooks.pickToday(fallibility, dates);
        assertRows(2, fallibility);
        // A range without wrong answers (a year ago; the calendar takes no tap on such days, so it is handed to the list
        // as the picker's result) leaves the list empty.
        String old = DateUtils.formatTime(System.currentTimeMillis() - 365L * 24 * 3600 * 1000, "yyyy-MM-dd");
        shadowOf(fallibility).receiveResult(new Intent(fallibility, DateSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("startTime", old).putExtra("finishTime", old));
        ShadowLooper.idleMainLooper();
        assertRows(0, fallibility);
    }

    /** The calendar scrolled to its top: the first cell with a day's number. */
    private static TextView firstDay(Activity dates) {
        RecyclerView days = MyBooks.calendar(dates);
        days.scrollToPosition(0);
        days = MyBooks.calendar(dates);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView number = (TextView) days.getChildAt(i).findViewById(R.id.date_tv);
            if (number != null && number.getText().length() > 0) {
                return number;
            }
        }
        throw new AssertionError("no day in the calendar");
    }

    /** The first month's title. */
    private static String header(Activity dates) {
        RecyclerView days = MyBooks.calendar(dates);
        days.scrollToPosition(0);
        days = MyBooks.calendar(dates);
        return ((TextView) days.getChildAt(0).findViewById(R.id.calendar_group_header_tv)).getText().toString();
    }

    /** A finger drags the calendar (at its top) down by half a screen. */
    private static void pull(Activity dates) {
        View layout = (View) MyBooks.calendar(dates).getParent();
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 100, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 500, 600, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 500, 1000, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 500, 1000, 0));
        ShadowLooper.idleMainLooper();
    }
}
