package com.drasato.recite.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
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

    /** Taps the row of the main screen's word book tab and returns the list it opens. */
    private <T extends Activity> T open(Class<T> type, final int row) throws Exception {
        if (main == null) {
            // A fresh process has no main-tab fragments cached yet.
            MainFragmentFactory.clearCache();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestApp.click(main, R.id.tab_wordbook);
        }
        TestApp.await("the word book tab", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(row) != null;
            }
        });
        TestApp.click(main, row);
        return TestApp.next(main, type);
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
        TestApp.click(fallibility, R.id.select_date_txt);
        DateSelectActivity dates = TestApp.next(fallibility, DateSelectActivity.class);
        // Today is the one day with error-prone words; picking it keeps both.
        pick(fallibility, dates, 0);
        assertRows(2, fallibility);
        // A range without wrong answers (a year ago) leaves the list empty.
        String old = DateUtils.formatTime(System.currentTimeMillis() - 365L * 24 * 3600 * 1000, "yyyy-MM-dd");
        shadowOf(fallibility).receiveResult(new Intent(fallibility, DateSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("startTime", old).putExtra("finishTime", old));
        ShadowLooper.idleMainLooper();
        assertRows(0, fallibility);
    }

    /** Taps the day at position in the picker and confirms; the result goes back to the list. */
    private static void pick(Activity list, DateSelectActivity dates, int position) throws Exception {
        android.widget.ListView days = findList(dates.getWindow().getDecorView());
        assertEquals(1, days.getCount());
        days.performItemClick(null, position, position);
        TestApp.clickText(dates, "确定");
        Intent result = shadowOf(dates).getResultIntent();
        shadowOf(list).receiveResult(new Intent(list, DateSelectActivity.class), shadowOf(dates).getResultCode(), result);
        ShadowLooper.idleMainLooper();
    }

    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
