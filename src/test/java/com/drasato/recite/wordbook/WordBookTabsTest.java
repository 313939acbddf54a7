package com.drasato.recite.wordbook;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.ActivityFallibility;
import com.drasato.recite.android.ui.activity.study.AutoDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.android.ui.fragment.study.FallibilityFragment;
import com.drasato.recite.android.ui.fragment.study.LearntFragment;
import com.drasato.recite.android.ui.fragment.study.MasteredFragment;
import com.pullTorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word-book tab screen (study.WordBookActivity, started by name with "pager_index"): 易错 lists the error-prone
 * words and opens their review and their detail pages; 已学 lists the words studied and opens a word; 已掌握 lists the
 * words known, and a row's delete takes one off; the 易错 and 已学 book pickers show the book picked.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookTabsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        WordBookTabs.studied(server, 7341);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void errorProneTabOpensItsReviewAndWords() throws Exception {
        WordBookActivity book = WordBookTabs.open(0);
        FallibilityFragment page = WordBookTabs.fragment(book, FallibilityFragment.class);
        WordBookTabs.awaitRows(page, R.id.listview_words, 2, "共 2 个单词");
        assertTrue(page.getView().findViewById(R.id.btn_review).isEnabled());
        assertTrue(com.drasato.recite.TestApp.shows(page.getView(), "复习易错词（2）"));
        // 复习易错词: the quiz of this book's two words.
        MeTab.tap(page.getView().findViewById(R.id.btn_review));
        Intent review = shadowOf(book).getNextStartedActivity();
        assertEquals(ActivityFallibility.class.getName(), review.getComponent().getClassName());
        assertEquals(9001, review.getIntExtra("bookId", 0));
        assertEquals(2, review.getIntExtra("fallibilityCount", 0));
        // 学习: the words' detail pages from the first.
        MeTab.tap(page.getView().findViewById(R.id.btn_learn));
        Intent learn = shadowOf(book).getNextStartedActivity();
        assertEquals(AutoDetailActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(2, ((ArrayList<?>) learn.getSerializableExtra("wordModels")).size());
        assertEquals(0, learn.getIntExtra("wordBookIndex", -1));
    }

    @Test
    public void bookPickersShowTheBookPicked() throws Exception {
        WordBookActivity book = WordBookTabs.open(0);
        FallibilityFragment errors = WordBookTabs.fragment(book, FallibilityFragment.class);
        WordBookTabs.awaitRows(errors, R.id.listview_words, 2, "日常词汇小册");
        WordBookTabs.pickBook(errors, R.id.listview_words, "校园词汇小册");
        WordBookTabs.awaitRows(errors, R.id.listview_words, 0, "校园词汇小册");
        // The picked book's words load after its download (another thread): wait for its empty view, so none of it runs on into the next test.
        com.drasato.recite.TestApp.await("校园词汇小册's words on 易错", () -> errors.getView().findViewById(R.id.txtview_nodata).getVisibility() == View.VISIBLE);

        LearntFragment learnt = WordBookTabs.fragment(WordBookTabs.open(2), LearntFragment.class);
        WordBookTabs.awaitRows(learnt, R.id.listview_words, 2, "日常词汇小册");
        WordBookTabs.pickBook(learnt, R.id.listview_words, "校园词汇小册");
        WordBookTabs.awaitRows(learnt, R.id.listview_words, 0, "校园词汇小册");
        com.drasato.recite.TestApp.await("校园词汇小册's words on 已学", () -> learnt.getView().findViewById(R.id.review_no_word).getVisibility() == View.VISIBLE);
    }

    @Test
    public void learntAndMasteredTabsListTheirWords() throws Exception {
        WordBookActivity book = WordBookTabs.open(2);
        LearntFragment learnt = WordBookTabs.fragment(book, LearntFragment.class);
        WordBookTabs.awaitRows(learnt, R.id.listview_words, 2, "共 2 个单词");
        // A learnt word's row opens its detail, in the learnt list (index 2) of the book.
        ListView words = ((PullToRefreshListView) learnt.getView().findViewById(R.id.listview_words)).getRefreshableView();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its rows
        MeTab.tap(words.getChildAt(words.getHeaderViewsCount() + 1 - words.getFirstVisiblePosition()));
        Intent detail = shadowOf(book).getNextStartedActivity();
        assertEquals(AutoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("wordBookIndex", -1));
        assertEquals(9001, detail.getIntExtra("listId", 0));

        WordBookActivity known = WordBookTabs.open(3);
        MasteredFragment mastered = WordBookTabs.fragment(known, MasteredFragment.class);
        WordBookTabs.awaitRows(mastered, R.id.listview_words, 1, "共 1 个单词");
        ListView rows = ((PullToRefreshListView) mastered.getView().findViewById(R.id.listview_words)).getRefreshableView();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its rows
        View row = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
        // A swipe to the left opens the row on its 删除.
        com.drasato.recite.study.StudyDay.swipeLeft(row.findViewById(R.id.swipeView));
        MeTab.tap(row.findViewById(R.id.layout_delete));
        WordBookTabs.awaitRows(mastered, R.id.listview_words, 0, "共 0 个单词");
        // Kept: the tab opened again has no mastered word; the learnt tab still both.
        WordBookTabs.awaitRows(WordBookTabs.fragment(WordBookTabs.open(3), MasteredFragment.class), R.id.listview_words, 0, "共 0 个单词");
        WordBookTabs.awaitRows(WordBookTabs.fragment(WordBookTabs.open(2), LearntFragment.class), R.id.listview_words, 2, "共 2 个单词");
    }
}
