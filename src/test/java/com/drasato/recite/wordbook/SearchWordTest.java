/*
 * Checks offline word search started from the plan tab. User 7302 is signed in with the base word
 * data and no chosen book. Typing "ap" must list exactly one word, apple. Tapping that row must
 * show the word's detail fragment and put apple at the top of the search history. Typing "zzz"
 * must bring the search list back with no rows.
 */
package com.drasato.recite.wordbook;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.dictionary.SearchWordActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.models.model.WordModel;
import com.drasato.recite.search.history.SearchHistoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Offline search from the plan tab: typing part of a word lists the words of the local word data
 * that start with it; tapping one shows its detail and puts it in the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // With no book ids, choose only signs the user in, merges the base word data and clears
        // the main screen's cached pages.
        MyBooks.choose(server, 7302);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsWordShowsDetailAndKeepsHistory() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.firstLook(main);
        // The plan tab builds its views after the activity starts, so the search entry is polled
        // for before it is tapped.
        TestApp.await("the plan tab's search", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.txtview_search_word) != null;
            }
        });
        MeTab.tap(main.findViewById(R.id.txtview_search_word));
        final SearchWordActivity search = TestApp.next(main, SearchWordActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.edttxt_keyword);
        // The user taps into the box and types.
        assertTrue(keyword.requestFocus());
        // Robolectric also has to be told which view has focus for the activity to report the box
        // as focused.
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("ap");
        // The wait is only for any rows; the exact count is asserted afterwards, so a slow load is
        // not mistaken for a wrong result.
        TestApp.await("words found", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) search.findViewById(R.id.list_search_words);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        ListView list = (ListView) search.findViewById(R.id.list_search_words);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("apple", ((WordModel) list.getAdapter().getItem(0)).getWord());

        // Rows exist only after layout, and layout runs when the main looper is idled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its row
        // The child index is the adapter position, 0, minus the first visible position.
        MeTab.tap(list.getChildAt(0 - list.getFirstVisiblePosition()));
        TestApp.await("the word's detail", new Callable<Boolean>() {
            public Boolean call() {
                Fragment detail = search.getSupportFragmentManager().findFragmentByTag("wordDetailFragment");
                return detail != null && detail.isVisible();
            }
        });
        // The history entry can be saved after the detail is already showing, so it gets its own
        // wait.
        TestApp.await("the history entry", new Callable<Boolean>() {
            public Boolean call() {
                return !SearchHistoryManager.getInstance().getHistoryWords().isEmpty();
            }
        });
        List<WordModel> history = SearchHistoryManager.getInstance().getHistoryWords();
        assertEquals("apple", history.get(0).getWord());

        // A word that is not in the local data finds nothing.
        keyword.setText("zzz");
        TestApp.await("the list to empty", new Callable<Boolean>() {
            public Boolean call() {
                Fragment found = search.getSupportFragmentManager().findFragmentByTag("searchListFragment");
                ListView words = (ListView) search.findViewById(R.id.list_search_words);
                // The check passes only once the list fragment is visible again and its list has
                // either no adapter or no rows.
                return found != null && found.isVisible() && words != null && (words.getAdapter() == null || words.getAdapter().getCount() == 0);
            }
        });
    }
}
