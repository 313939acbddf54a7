/*
 * Checks that collecting a word on its detail page flips the collected mark of the same bean that
 * the game's round word list shows. It plays level one through GamePlayTest's static helpers,
 * opens the first row's detail page and waits for the collect icon to get its image. It taps the
 * icon, then polls the bean held by the list's adapter.
 */
package com.drasato.recite.game;

import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.game.activity.GameOver2WordlistActivity;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.CollectWordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A word of the round's list: tapped, its detail page opens; collected there, the game's list marks it
 * (WordCollectStatusReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class GameWordDetailTest {
    /**
     * The book fixture: its setUp and tearDown bracket every test, and its static helpers drive
     * the game.
     */
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void wordCollectedOnItsPageIsMarkedInTheList() throws Exception {
        // Each helper takes the screen the previous one returned: the map, then level one played,
        // then the round's word list.
        GameOver2WordlistActivity words = GamePlayTest.roundWords(GamePlayTest.playLevelOne(GamePlayTest.openMap()));
        ListView list = (ListView) words.findViewById(R.id.lv_content);
        // Final so that the Callables can read it; it is the adapter's own object, so the
        // receiver's change shows on it without the list being reloaded.
        final GameWordBean first = (GameWordBean) list.getAdapter().getItem(0);
        // A fresh fixture leaves the word uncollected, so the true awaited below can only come
        // from the tap.
        assertFalse(first.getCollected());

        // The word's row opens its detail page; its collect icon collects it.
        MeTab.tap(words, first.getWordName());
        final WordDetailActivity detail = TestApp.next(words, WordDetailActivity.class);
        TestApp.await("the word's page", new Callable<Boolean>() {
            public Boolean call() {
                // the icon takes its picture once the word has loaded (WordCardItemFragment.updateCollectIcon)
                android.view.View icon = detail.findViewById(R.id.word_collect_icon);
                return icon != null && ((android.widget.ImageView) icon).getDrawable() != null;
            }
        });
        // Tapped only after the await above, once the icon shows that the word has loaded.
        MeTab.tap(detail.findViewById(R.id.word_collect_icon));
        TestApp.await("the list's mark", new Callable<Boolean>() {
            public Boolean call() {
                return first.getCollected();
            }
        });
        // The collect manager must agree with the list's mark, keyed by the same word id.
        assertTrue(CollectWordManager.getInstance().isCollected(first.getWordId()));
    }
}
