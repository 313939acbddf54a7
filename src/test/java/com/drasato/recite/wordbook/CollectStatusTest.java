package com.drasato.recite.wordbook;

import android.support.v7.widget.RecyclerView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.wordbook.CollectActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.DeckSession;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.service.WordListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * The collected words list follows the word's detail: one word collected, 单词本 -> 收藏本 -> the word ->
 * its detail's collect star taps it off; the detail's broadcast (update_word_collect_status) reaches the
 * list's CollectWordStatusReceiver, and the list is empty; the word leaves its list's study deck too.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectStatusTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7331, 9001);
        com.drasato.recite.service.CollectWordManager.getInstance().reset();
        int word = DeckService.getInstance().getWordPage(9001, 0, 1)[0];
        WordStudyFacade.getInstance().collectWordToDefault(word, System.currentTimeMillis() / 1000, 9001, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uncollectedInDetailLeavesTheList() throws Exception {
        // The list's count opens its deck tables; the review plan's reset (CollectCountTask) then deals the word into
        // the list's today deck.
        int group = WordListManager.getInstance().getDefaultListId();
        assertEquals(1, DeckSession.forGroup(group).countWords());
        DeckSession.forGroup(group).resetDeck();
        assertEquals(1, DeckSession.forGroup(group).countWords());
        MainFragmentFactory.clearCache();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_wordbook));
        TestApp.await("the word book tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.relative_collect) != null;
            }
        });
        MeTab.tap(main.findViewById(R.id.relative_collect));
        CollectActivity collect = TestApp.next(main, CollectActivity.class);
        final RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_words);
        CollectGroupsTest.awaitRows(list, 1);
        com.drasato.recite.more.MeTab.layOut(list);
        MeTab.tap(list.getChildAt(0));
        final AutoDetailActivity detail = TestApp.next(collect, AutoDetailActivity.class);
        TestApp.await("the word's collect star", new Callable<Boolean>() {
            public Boolean call() {
                android.widget.ImageView star = (android.widget.ImageView) detail.findViewById(R.id.word_collect_icon);
                return star != null && star.hasOnClickListeners() && star.getDrawable() != null; // shown once its picture is set
            }
        });
        MeTab.tap(detail.findViewById(R.id.word_collect_icon));
        CollectGroupsTest.awaitRows(list, 0);
        assertEquals(0, DeckSession.forGroup(group).countWords());
    }
}
