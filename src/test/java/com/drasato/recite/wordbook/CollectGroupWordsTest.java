package com.drasato.recite.wordbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.etc.WordBookDetailActivity;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.android.ui.fragment.study.CollectFragment;
import com.drasato.recite.android.ui.views.dialog.WordBookEditDialog;
import com.drasato.recite.android.ui.views.dialog.WordGroupDialog;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.models.model.EtcGroupCheckModel;
import com.drasato.recite.models.model.EtcGroupModel;
import com.pullTorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A collect group's words (etc.WordBookDetailActivity, from the 收藏 tab's divide button on the word-book screen
 * started by name): two words collected; one copied into a group made in the group dialog (WordGroupDialog's 新建 ->
 * WordBookEditDialog), the other moved there (this group unchecked), then deleted; the tab drops the words that left.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectGroupWordsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        int[] words = WordBookTabs.studied(server, 7344);
        WordStudyFacade.getInstance().collectWordToDefault(words[3], System.currentTimeMillis() / 1000, 9001, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wordsAreCopiedMovedAndDeleted() throws Exception {
        WordBookActivity book = WordBookTabs.open(1);
        CollectFragment page = WordBookTabs.fragment(book, CollectFragment.class);
        WordBookDetailActivity detail = detail(book, page);
        ListView words = ((PullToRefreshListView) detail.findViewById(R.id.word_list)).getRefreshableView();
        int group = ((EtcGroupModel) detail.getIntent().getSerializableExtra("mode")).getDto().getId();

        // Copy: the first word, 分组 -> 新建 "生词" (checked when made) -> 确定; it stays here too.
        check(words, 0);
        assertEquals("（1）", ((android.widget.TextView) detail.findViewById(R.id.learn_num)).getText().toString());
        WordGroupDialog groups = groupDialog(detail);
        makeGroupAndConfirm(groups, "生词");
        assertEquals(1, WordBookTabs.groupWords("生词"));
        WordBookTabs.awaitRows(words, 2);

        // Move: the second word, this group unchecked and 生词 checked.
        check(words, 1);
        groups = groupDialog(detail);
        ListView again = (ListView) groups.findViewById(R.id.lv);
        WordBookTabs.awaitRows(again, 2); // this group and 生词
        ShadowLooper.idleMainLooper(); // the dialog's list lays out its rows
        MeTab.tap(again.getChildAt(0 - again.getFirstVisiblePosition()).findViewById(R.id.cb_check));
        MeTab.tap(again.getChildAt(1 - again.getFirstVisiblePosition()).findViewById(R.id.cb_check));
        WordBookTabs.tapText(groups.getWindow().getDecorView(), "确定");
        WordBookTabs.awaitRows(words, 1);
        assertEquals(2, WordBookTabs.groupWords("生词"));
        assertEquals(1, WordStudyFacade.getInstance().countWordsInList(group));

        // Delete: the word left; the page shows its empty state.
        check(words, 0);
        MeTab.tap(detail, "删除");
        assertEquals("已删除选中的单词", TestApp.toast());
        WordBookTabs.awaitRows(words, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.book_no_word).getVisibility());
        assertEquals(0, WordStudyFacade.getInstance().countWordsInList(group));

        // Back: the tab drops the two words that left the group.
        detail.onBackPressed();
        shadowOf(book).receiveResult(new Intent(book, WordBookDetailActivity.class), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        WordBookTabs.awaitRows(page, R.id.word_list, 0, "");
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void selectAllCopiesThenDeletesTheWholeGroup() throws Exception {
        WordBookActivity book = WordBookTabs.open(1);
        WordBookDetailActivity detail = detail(book, WordBookTabs.fragment(book, CollectFragment.class));
        ListView words = ((PullToRefreshListView) detail.findViewById(R.id.word_list)).getRefreshableView();
        int group = ((EtcGroupModel) detail.getIntent().getSerializableExtra("mode")).getDto().getId();

        // 全选 -> 分组 -> 新建 "全部" -> 确定: the group's words are copied there.
        MeTab.tap(detail, "全选");
        assertEquals("（2）", ((android.widget.TextView) detail.findViewById(R.id.learn_num)).getText().toString());
        makeGroupAndConfirm(groupDialog(detail), "全部");
        assertEquals(2, WordStudyFacade.getInstance().countWordsInList(group));
        assertEquals(2, WordBookTabs.groupWords("全部"));

        // 全选 -> 删除: every word of the group goes.
        MeTab.tap(detail, "全选");
        MeTab.tap(detail, "删除");
        assertEquals("已删除全部单词", TestApp.toast());
        WordBookTabs.awaitRows(words, 0);
        assertEquals(0, WordStudyFacade.getInstance().countWordsInList(group));
        assertEquals(2, WordBookTabs.groupWords("全部"));
    }

    /** A tick given before 新建 is gone when the list comes again with the new group: 确定 copies only where ticked. */
    @Test
    public void newGroupInTheDialogDropsEarlierTicks() throws Exception {
        WordBookActivity book = WordBookTabs.open(1);
        WordBookDetailActivity detail = detail(book, WordBookTabs.fragment(book, CollectFragment.class));
        ListView words = ((PullToRefreshListView) detail.findViewById(R.id.word_list)).getRefreshableView();
        check(words, 0);
        makeGroupAndConfirm(groupDialog(detail), "生词");
        assertEquals(1, WordBookTabs.groupWords("生词"));

        // The other word: 生词 ticked, then 新建 "新词"; the list shows 生词 unticked, 确定.
        check(words, 1);
        WordGroupDialog groups = groupDialog(detail);
        ListView rows = (ListView) groups.findViewById(R.id.lv);
        WordBookTabs.awaitRows(rows, 2); // this group and 生词
        ShadowLooper.idleMainLooper(); // the dialog's list lays out its rows
        MeTab.tap(rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(R.id.cb_check));
        makeGroup(groups, "新词");
        assertFalse(((EtcGroupCheckModel) rows.getAdapter().getItem(1)).isCheck());
        WordBookTabs.tapText(groups.getWindow().getDecorView(), "确定");
        WordBookTabs.awaitToast("分组成功");
        assertEquals(1, WordBookTabs.groupWords("新词"));
        assertEquals(1, WordBookTabs.groupWords("生词"));
    }

    /** The 收藏 tab's divide button: the group's words, both listed. */
    private static WordBookDetailActivity detail(WordBookActivity book, CollectFragment page) throws Exception {
        WordBookTabs.awaitRows(page, R.id.word_list, 2, "共 2 个单词");
        MeTab.tap(WordBookTabs.header(page, R.id.word_list).findViewById(R.id.imgview_divide));
        WordBookDetailActivity detail = TestApp.next(book, WordBookDetailActivity.class);
        WordBookTabs.awaitRows(((PullToRefreshListView) detail.findViewById(R.id.word_list)).getRefreshableView(), 2);
        return detail;
    }

    /** The group dialog's 新建单词本 -> the name -> once listed (checked), 确定 -> 分组成功. */
    private static void makeGroupAndConfirm(WordGroupDialog groups, final String name) throws Exception {
        makeGroup(groups, name);
        WordBookTabs.tapText(groups.getWindow().getDecorView(), "确定");
        WordBookTabs.awaitToast("分组成功");
    }

    /** The group dialog's 新建单词本 -> the name -> the list comes again with it (checked). */
    private static void makeGroup(WordGroupDialog groups, final String name) throws Exception {
        WordBookTabs.tapText(groups.getWindow().getDecorView(), "新建单词本");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WordBookEditDialog);
        WordBookTabs.enterName(dialog, name);
        final ListView rows = (ListView) groups.findViewById(R.id.lv);
        TestApp.await("the new group, checked", new Callable<Boolean>() {
            public Boolean call() {
                int last = rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - 1;
                return last > 0 && ((EtcGroupCheckModel) rows.getAdapter().getItem(last)).isCheck()
                        && name.equals(((EtcGroupCheckModel) rows.getAdapter().getItem(last)).getDto().getName());
            }
        });
    }

    /** Ticks the word row's check box. */
    private static void check(ListView words, int row) {
        ShadowLooper.idleMainLooper(); // the list lays out its rows
        MeTab.tap(words.getChildAt(words.getHeaderViewsCount() + row - words.getFirstVisiblePosition()).findViewById(R.id.etccheck));
        ShadowLooper.idleMainLooper();
    }

    /** The bottom bar's 分组: the group dialog. */
    private static WordGroupDialog groupDialog(WordBookDetailActivity detail) throws Exception {
        MeTab.tap(detail, "分组");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WordGroupDialog && dialog.isShowing());
        return (WordGroupDialog) dialog;
    }
}
