package com.drasato.recite.wordbook;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.etc.DeckListActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ModifyPlanActivity;
import com.drasato.recite.android.ui.activity.more.SettingActivity;
import com.drasato.recite.android.ui.activity.study.TargetSelectActivity;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.models.vmodel.UserDeckModel;
import com.drasato.recite.utils.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My books (DeckListActivity from the plan tab's book name, or 我 -> 我的活动): two books chosen, 9001 current; a row
 * shows its book's word count and its plan's days left; deleting the current one is refused, 9002 is switched to, its row opens its plan, then 9001 is deleted;
 * on mobile data a row's download asks first, and its 立即设置 opens the settings; the title's add picture opens the target page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckListTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7303, 9002, 9001);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowShowsWordsAndDaysLeft() throws Exception {
        // 9001 (5 words) planned to end in two days, as the plan screen saves it.
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 2 * 86400000L), 3, 9001, 1);
        // 我 -> 我的活动.
        MainActivity main = com.drasato.recite.more.MeTab.open(server, 7303);
        com.drasato.recite.more.MeTab.tap(main, main.getString(R.string.text_tv_my_active));
        DeckListActivity decks = TestApp.next(main, DeckListActivity.class);
        final ListView list = (ListView) decks.findViewById(R.id.deck_list);
        TestApp.await("the two books", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        android.view.View row = MyBooks.row(list, 9001);
        String words = ((TextView) row.findViewById(R.id.item_deck_subtitle)).getText().toString();
        assertTrue(words, words.startsWith("5 词"));
        String days = ((TextView) row.findViewById(R.id.item_deck_progress_text)).getText().toString();
        assertTrue(days, days.endsWith("还剩 2 天"));
        // The title bar's add picture opens the target page.
        com.drasato.recite.more.MeTab.tap(decks.findViewById(R.id.right_image1));
        TestApp.next(decks, TargetSelectActivity.class);
    }

    @Test
    public void switchesAndDeletesBooks() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.drasato.recite.more.MeTab.firstLook(main); // the main screen's learn-word guide layer
        final DeckListActivity decks = MyBooks.open(main);
        ListView list = (ListView) decks.findViewById(R.id.deck_list);
        assertEquals(9001, AppContextHolder.getCurrentBookId());
        // The current book can't be deleted: no confirm dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        TestApp.tap(MyBooks.row(list, 9001).findViewById(R.id.deck_item_delete));
        assertTrue(before == ShadowDialog.getLatestDialog());
        // Switch to 9002: confirm dialog, submit.
        TestApp.tap(MyBooks.row(list, 9002).findViewById(R.id.deck_item_action));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.et_input).isShown()); // no empty input box
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        TestApp.await("9002 current", new Callable<Boolean>() {
            public Boolean call() {
                return AppContextHolder.getCurrentBookId() == 9002;
            }
        });
        TestApp.await("the list to close", new Callable<Boolean>() {
            public Boolean call() {
                return decks.isFinishing();
            }
        });
        // Back on the plan tab (its book name takes one tap a second), the list again: delete 9001, now not current.
        Thread.sleep(1100);
        final DeckListActivity again = MyBooks.open(main);
        ListView againList = (ListView) again.findViewById(R.id.deck_list);
        // A row itself opens its book's plan (修改计划 for that book).
        TestApp.tap(MyBooks.row(againList, 9002).findViewById(R.id.item_deck_container));
        TestApp.await("the book's plan", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        Intent plan = shadowOf(again).getNextStartedActivity();
        assertEquals(ModifyPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(9002, plan.getIntExtra("bookId", 0));
        TestApp.tap(MyBooks.row(againList, 9001).findViewById(R.id.deck_item_delete));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit_textview));
        assertEquals(1, againList.getAdapter().getCount());
        TestApp.await("9001's data gone", new Callable<Boolean>() {
            public Boolean call() {
                for (UserDeckModel d : DeckService.getInstance().getDecks()) {
                    if (d.getBookId() == 9001) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void downloadOnMobileDataOffersSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.drasato.recite.more.MeTab.firstLook(main); // the main screen's learn-word guide layer
        DeckListActivity decks = MyBooks.open(main);
        // On mobile data (auto-download off), 9002's download button: the notice, then 立即设置.
        TestApp.network(ConnectivityManager.TYPE_MOBILE);
        com.drasato.recite.more.MeTab.tap(MyBooks.row((ListView) decks.findViewById(R.id.deck_list), 9002).findViewById(R.id.deck_item_menu));
        final String notice = decks.getString(R.string.setting_download_notice);
        TestApp.await("the notice", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && TestApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notice) != null;
            }
        });
        android.view.View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        com.drasato.recite.more.MeTab.assertWhole(TestApp.findText(window, notice));
        com.drasato.recite.more.MeTab.tap(window, decks.getString(R.string.setting_now));
        TestApp.next(decks, SettingActivity.class);
    }
}
