/*
 * Follows two words from the study database to their auto-play detail. setUp passes two of book
 * 9001's word ids through cancelUnknown. The test then opens the word book tab and the error-prone
 * list, taps its first row and waits for AutoDetailActivity to show that word with its meaning
 * from StudyDay.MEANINGS. Each step polls, because the views and rows appear later than the tap
 * that asks for them.
 */
package com.drasato.recite.study;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.wordbook.FallibilityActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

/** Auto-play detail: word book tab -> error-prone words -> tap a row -> AutoDetailActivity shows that word and its meaning. */
@RunWith(RobolectricTestRunner.class)
public class AutoDetailTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7105);
        // Two words marked "不认识" in study: the error-prone list (read and friend, not the book's first words).
        com.drasato.recite.logic.service.DeckService decks = com.drasato.recite.logic.service.DeckService.getInstance();
        // Each returned id goes through cancelUnknown with false; these are the words the
        // error-prone list shows later.
        for (int id : decks.getWordPage(9001, 3, 2)) {
            decks.cancelUnknown(9001, id, false);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappedWordOpensAutoDetail() throws Exception {
        // The tab fragments are cached statically, so clearing first builds this activity's tabs
        // fresh.
        MainFragmentFactory.clearCache();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gets past the first-run guide layer, as the start does, before any tab is tapped.
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_wordbook));
        TestApp.await("the word book tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.relative_fallibility) != null;
            }
        });
        MeTab.tap(main.findViewById(R.id.relative_fallibility));
        final FallibilityActivity all = TestApp.next(main, FallibilityActivity.class);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.rv_words);
        TestApp.await("the book's words", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // A RecyclerView makes no child views until it is laid out, so without this getChildAt(0)
        // below would be null.
        com.drasato.recite.more.MeTab.layOut(list);
        String tapped = null;
        // Finds which known word the first row shows; if several match the last one wins, and if
        // none match tapped stays null and the wait below fails, naming null.
        for (String word : StudyDay.MEANINGS.keySet()) {
            if (TestApp.shows(list.getChildAt(0), word)) {
                tapped = word;
            }
        }
        MeTab.tap(list.getChildAt(0));
        final AutoDetailActivity detail = TestApp.next(all, AutoDetailActivity.class);
        // A final copy for the anonymous Callable below.
        final String word = tapped;
        TestApp.await("the tapped word " + word + " in auto detail", new Callable<Boolean>() {
            // Both the word and its meaning must show on the detail screen.
            public Boolean call() {
                return StudyDay.shows(detail.getWindow().getDecorView(), word)
                        && StudyDay.shows(detail.getWindow().getDecorView(), StudyDay.MEANINGS.get(word));
            }
        });
    }
}
