package com.drasato.recite.wordbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.wordbook.CollectActivity;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.models.model.EtcGroupModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 收藏本's group menu (the header's 分组 entry): 新建分组, then the new group picked from the header's group list,
 * 重命名, 清空分组 and 删除分组 - each through its popup and dialog, checked on the screen and in the collect groups.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectGroupsTest {
    private ReciteServer server;
    private int[] words;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7341, 9001);
        com.drasato.recite.service.CollectWordManager.getInstance().reset();
        words = DeckService.getInstance().getWordPage(9001, 0, 2);
        WordStudyFacade.getInstance().collectWordToDefault(words[0], System.currentTimeMillis() / 1000, 9001, false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupIsCreatedRenamedClearedAndRemoved() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_wordbook));
        TestApp.await("the word book tab", () -> main.findViewById(R.id.relative_collect) != null);
        MeTab.tap(main.findViewById(R.id.relative_collect));
        final CollectActivity collect = TestApp.next(main, CollectActivity.class);
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_words);
        awaitRows(list, 1);
        String defaultName = groups().get(0).getDto().getName();
        TextView title = (TextView) collect.findViewById(R.id.subtitle_word_book);
        assertEquals(defaultName, title.getText().toString());

        // 新建分组: the name typed in the dialog; the screen stays on the default group.
        menu(collect, "新建分组");
        enter("复习");
        assertEquals(2, groups().size());
        int group = groups().get(1).getDto().getId();
        assertEquals("复习", groups().get(1).getDto().getName());
        assertEquals(defaultName, title.getText().toString());
        // A name already taken makes no second group.
        menu(collect, "新建分组");
        enter("复习");
        assertEquals(2, groups().size());
        WordStudyFacade.getInstance().collectWord(words[1], group, System.currentTimeMillis() / 1000, 9001, false);

        // The header's title lists the groups (tapped where laid out); the new one shows its word.
        MeTab.tap(collect.findViewById(R.id.layout_touch_select));
        ListView groupList = (ListView) popup().getContentView().findViewById(R.id.slide_list);
        assertEquals(2, groupList.getAdapter().getCount());
        MeTab.tap(popup().getContentView(), "复习");
        assertEquals("复习", title.getText().toString());
        awaitRows(list, 1);

        // 重命名: the dialog starts with the name; the shown group keeps its place under the new one.
        menu(collect, "重命名");
        assertEquals("复习", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).getText().toString());
        enter("难词");
        assertEquals("难词", groups().get(1).getDto().getName());
        assertEquals(group, groups().get(1).getDto().getId());
        assertEquals("难词", title.getText().toString());

        // 清空分组: the group's words leave it, and the header counts none.
        TestApp.awaitText(collect, "共 1 个单词");
        menu(collect, "清空分组");
        awaitRows(list, 0);
        assertEquals(0, WordStudyFacade.getInstance().countWordsInList(group));
        TestApp.awaitText(collect, "共 0 个单词");

        // 删除分组 asks first; the group goes and the list shows the default group again.
        menu(collect, "删除分组");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        MeTab.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        assertEquals(1, groups().size());
        assertEquals(defaultName, title.getText().toString());
        awaitRows(list, 1);
    }

    private static List<EtcGroupModel> groups() {
        return WordStudyFacade.getInstance().getEtcGroups();
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The header's 分组 entry, then the menu's item. */
    private static void menu(CollectActivity collect, String item) {
        TextView entry = (TextView) collect.findViewById(R.id.header_entry);
        assertEquals("分组", entry.getText().toString());
        MeTab.tap(collect.findViewById(R.id.header_entry));
        TextView view = TestApp.findText(popup().getContentView(), item);
        MeTab.tap(view);
        ShadowLooper.idleMainLooper();
    }

    /** Types the name in the shown name dialog (its input a line wide) and taps its 确定 (tv_right_button; no other 取消/确定 shows). */
    private static void enter(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.cancel_textview).isShown() || dialog.findViewById(R.id.submit_textview).isShown());
        MeTab.tap(dialog.findViewById(R.id.et_input));
        com.drasato.recite.ui.DialogsTest.assertLineWide((EditText) dialog.findViewById(R.id.et_input));
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        MeTab.tap(dialog.findViewById(R.id.tv_right_button));
    }

    static void awaitRows(final RecyclerView list, final int rows) throws Exception {
        TestApp.await(rows + " collected words", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }
}
