package com.drasato.recite.wordbook;

import android.app.Dialog;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.WordBookActivity;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.android.ui.fragment.study.CollectFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.android.ui.views.dialog.WordBookEditDialog;
import com.drasato.recite.android.ui.views.dialog.WordBookMenuDialog;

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
import static org.junit.Assert.assertTrue;

/**
 * The word-book screen's 收藏 tab (CollectFragment on study.WordBookActivity, started by name): the header's 新建
 * (WordBookEditDialog) adds a group and shows it; 编辑 (WordBookMenuDialog) renames it, makes it the default and deletes
 * it (ConfirmDialog); 学习 starts the default group's words in the card list's word-book mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTabTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        WordBookTabs.studied(server, 7342);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupIsAddedRenamedMadeDefaultAndDeleted() throws Exception {
        WordBookActivity book = WordBookTabs.open(1);
        final CollectFragment page = WordBookTabs.fragment(book, CollectFragment.class);
        WordBookTabs.awaitRows(page, R.id.word_list, 1, "共 1 个单词");
        String first = WordBookTabs.groups();
        View header = WordBookTabs.header(page, R.id.word_list);

        MeTab.tap(header.findViewById(R.id.imgview_add));
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof WordBookEditDialog && add.isShowing());
        assertTrue(TestApp.shows(add.getWindow().getDecorView(), "新建单词本"));
        WordBookTabs.enterName(add, "生词");
        // The new group is shown, empty.
        WordBookTabs.awaitRows(page, R.id.word_list, 0, "生词");
        assertEquals(first + ",生词", WordBookTabs.groups());
        // With two groups the header's picker shows its arrow and lists them (the default one in 《》): back to its word, then to the new one.
        MeTab.layOut(header.findViewById(R.id.imgview_arrows));
        MeTab.tap(header.findViewById(R.id.top_sel_layer));
        MeTab.tap(groupPopup().getContentView(), "《" + first.replace("*", "") + "》");
        WordBookTabs.awaitRows(page, R.id.word_list, 1, "共 1 个单词");
        MeTab.tap(header.findViewById(R.id.top_sel_layer));
        MeTab.tap(groupPopup().getContentView(), "生词");
        WordBookTabs.awaitRows(page, R.id.word_list, 0, "生词");
        // An empty group has no words to sort: its divide button only says so.
        MeTab.tap(header.findViewById(R.id.imgview_divide));
        assertEquals("单词本里还没有单词", TestApp.toast());

        MeTab.tap(header.findViewById(R.id.imgview_edit));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof WordBookMenuDialog);
        MeTab.tap(TestApp.findText(menu.getWindow().getDecorView(), "编辑"));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("生词", WordBookTabs.edit(rename.getWindow().getDecorView()).getText().toString());
        WordBookTabs.enterName(rename, "难词");
        awaitGroups(first + ",难词");
        WordBookTabs.awaitRows(page, R.id.word_list, 0, "难词");

        MeTab.tap(header.findViewById(R.id.imgview_edit));
        MeTab.tap(TestApp.findText(menu.getWindow().getDecorView(), "设为默认")); // the one menu, shown again (a later dialog may stand over it)
        awaitGroups("难词*," + first.replace("*", ""));

        MeTab.tap(header.findViewById(R.id.imgview_edit));
        MeTab.tap(TestApp.findText(menu.getWindow().getDecorView(), "删除")); // the one menu, shown again (a later dialog may stand over it)
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        MeTab.tap(confirm.findViewById(R.id.submit_textview));
        ShadowLooper.idleMainLooper();
        assertEquals("删除成功", TestApp.toast());
        awaitGroups(first.replace("*", ""));
    }

    @Test
    public void learnStartsTheGroupsWords() throws Exception {
        WordBookActivity book = WordBookTabs.open(1);
        CollectFragment page = WordBookTabs.fragment(book, CollectFragment.class);
        WordBookTabs.awaitRows(page, R.id.word_list, 1, "共 1 个单词");
        MeTab.firstLook(book); // the list's first-run guide layer (a tap closes it)
        MeTab.tap(page.getView().findViewById(R.id.btn_learn));
        WordCardListActivity cards = TestApp.next(book, WordCardListActivity.class);
        assertTrue(cards.getIntent().getBooleanExtra("isWordBook", false));
        // The collected word is the card's word.
        int group = cards.getIntent().getIntExtra("groupId", 0);
        TestApp.awaitText(cards, com.drasato.recite.manager.WordStudyFacade.getInstance().getRecentCollectWords(group, 0, 1).get(0).getWord());
    }

    private static android.widget.PopupWindow groupPopup() {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    private static void awaitGroups(final String names) throws Exception {
        TestApp.await("groups " + names, new Callable<Boolean>() {
            public Boolean call() {
                return names.equals(WordBookTabs.groups());
            }
        });
    }
}
