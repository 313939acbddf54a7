package com.drasato.recite.wordbook;

import android.app.Dialog;
import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.etc.WordBookListActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.study.CollectFragment;
import com.drasato.recite.android.ui.fragment.study.FallibilityFragment;
import com.drasato.recite.android.ui.views.widget.GuideDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * The two-tab word book (etc.WordBookListActivity, started by name): the guide on the first visit only; 收藏 lists the
 * collected word, 易错 the error-prone words; the tab-change broadcast brings the collect tab back.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookListTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        WordBookTabs.studied(server, 7343);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsShowCollectedAndErrorProneWords() throws Exception {
        WordBookListActivity list = Robolectric.buildActivity(WordBookListActivity.class).setup().get();
        assertEquals(1, guides());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // the guide, and the list's loading
        }
        WordBookTabs.awaitRows(WordBookTabs.fragment(list, CollectFragment.class), R.id.word_list, 1, "共 1 个单词");

        MeTab.tap(list.findViewById(R.id.tab_fallibility));
        WordBookTabs.awaitRows(WordBookTabs.fragment(list, FallibilityFragment.class), R.id.listview_words, 2, "共 2 个单词");

        // MainActivity's tab change (the word-book tab chosen elsewhere) shows the collect tab again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MainActivity.TAB_CHANGE_ACTION));
        ShadowLooper.idleMainLooper();
        WordBookTabs.awaitRows(WordBookTabs.fragment(list, CollectFragment.class), R.id.word_list, 1, "共 1 个单词");

        // The guide was shown once: the next visit opens without it.
        Robolectric.buildActivity(WordBookListActivity.class).setup().get();
        assertEquals(1, guides());
    }

    /** The guide dialogs shown so far. */
    private static int guides() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof GuideDialog ? 1 : 0;
        }
        return count;
    }
}
