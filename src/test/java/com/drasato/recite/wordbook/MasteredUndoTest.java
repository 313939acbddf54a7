package com.drasato.recite.wordbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.android.ui.activity.wordbook.MasteredActivity;
import com.drasato.recite.logic.service.DeckService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * 已掌握's undo: book 9001 chosen, two new words answered in study, one known at once (mastered). The mastered list's
 * row 取消掌握 takes the word off the list for good; it stays among the learnt words.
 */
@RunWith(RobolectricTestRunner.class)
public class MasteredUndoTest {
    private ReciteServer server;
    private String known;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7306, 9001);
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        DeckService.getInstance().recordAnswer(words[3], 0, 1, 0, 0, 1, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        DeckService.getInstance().recordAnswer(words[4], 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        known = com.drasato.recite.manager.WordStudyFacade.getInstance().getEtcModel(9001, 0, 10,
                com.drasato.recite.model.WordListType.maseter).getEtcModels().get(0).getWordModel().getWord();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void undoneWordLeavesTheMasteredList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MasteredActivity mastered = MyBooks.list(main, MasteredActivity.class, R.id.relative_mastered);
        MyBooks.assertRows(1, mastered);
        RecyclerView words = (RecyclerView) mastered.findViewById(R.id.rv_words);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its rows
        View row = words.getChildAt(0);
        assertEquals(known, ((TextView) row.findViewById(R.id.word)).getText().toString());
        // The row's back action (取消掌握): the list reloads without it, and shows its empty state.
        // A swipe to the left opens the row on its 移除.
        com.drasato.recite.study.StudyDay.swipeLeft(row.findViewById(R.id.swipe_layout));
        MeTab.tap(row.findViewById(R.id.layout_mark));
        MyBooks.assertRows(0, mastered);
        assertEquals(View.VISIBLE, mastered.findViewById(R.id.layer_none_data).getVisibility());
        MyBooks.back(mastered);
        // Kept: the list opened again is empty; the learnt list still has both words.
        MasteredActivity again = MyBooks.list(main, MasteredActivity.class, R.id.relative_mastered);
        MyBooks.assertRows(0, again);
        MyBooks.back(again);
        MyBooks.assertRows(2, MyBooks.list(main, LearntActivity.class, R.id.relative_learnt));
    }
}
