package com.drasato.recite.wordbook;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.etc.DeckListActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.vmodel.UserDeckModel;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/** What the word-book tests share: the user with the chosen books; My books opened from the plan tab. */
final class MyBooks {
    private MyBooks() {
    }

    /**
     * Signs uid in on a phone with the shipped word data (base1.db) and these books chosen, in this order (choosing a
     * book imports it and makes it current: the last one); the main screen's pages start fresh.
     */
    static void choose(ReciteServer server, int uid, int... books) throws Exception {
        TestApp.login(server, uid);
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        for (int book : books) {
            com.drasato.recite.logic.service.DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(book), book, 0, 1);
        }
        MainFragmentFactory.clearCache();
    }

    /** The plan tab's book name, tapped where the tab lays it out -> DeckListActivity, once it lists the two books. */
    static DeckListActivity open(final MainActivity main) throws Exception {
        TestApp.await("the plan tab's book name", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.layer_deck_name) != null;
            }
        });
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.layer_deck_name)); // where the tab lays it out
        DeckListActivity decks = TestApp.next(main, DeckListActivity.class);
        final ListView list = (ListView) decks.findViewById(R.id.deck_list);
        TestApp.await("the two books", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        return decks;
    }

    /** The word book tab's row -> the word list it opens (the tab is opened on main first). */
    static <T extends android.app.Activity> T list(final MainActivity main, Class<T> type, final int row) throws Exception {
        com.drasato.recite.more.MeTab.tap(main.findViewById(R.id.tab_wordbook));
        TestApp.await("the word book tab", new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(row) != null;
            }
        });
        com.drasato.recite.more.MeTab.tap(main.findViewById(row)); // the row as the tab lays it out, scrolled to
        return TestApp.next(main, type);
    }

    /** The screen's back arrow, tapped where its title bar lays it out: the screen closes, the one below shows again. */
    static void back(android.app.Activity screen) {
        com.drasato.recite.more.MeTab.tap(screen.findViewById(R.id.back));
        assertTrue(screen.getClass().getSimpleName() + " didn't close", screen.isFinishing());
    }

    /** The list loads in the background: waits for it to show the expected rows. */
    static void assertRows(final int expected, final android.app.Activity list) throws Exception {
        TestApp.await(expected + " rows on " + list.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.rv_words)).getAdapter().getItemCount() == expected;
            }
        });
    }

    /** A word list's header title -> its book picker, once shown: the list of the user's books. */
    static ListView books(final android.app.Activity list) throws Exception {
        com.drasato.recite.more.MeTab.tap(list.findViewById(R.id.layout_touch_select));
        TestApp.await("the book picker", new Callable<Boolean>() {
            public Boolean call() {
                android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing() && popup.getContentView().getContext() == list;
            }
        });
        return (ListView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.slide_list);
    }

    /** The picker's row of the book, as the list lays it out: its root takes the tap. */
    static View bookRow(ListView books, int book) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the popup's window lays itself out
        for (int i = 0; i < books.getChildCount(); i++) {
            if (((com.drasato.recite.models.vmodel.UserDeck) books.getAdapter().getItem(books.getFirstVisiblePosition() + i)).getBookId() == book) {
                return books.getChildAt(i).findViewById(R.id.root);
            }
        }
        throw new AssertionError("no book " + book);
    }

    /** The date picker's calendar, as its window lays it out. */
    static android.support.v7.widget.RecyclerView calendar(android.app.Activity dates) {
        android.support.v7.widget.RecyclerView days = (android.support.v7.widget.RecyclerView) dates.findViewById(R.id.recycler_view);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return days;
    }

    /** Today's cell in the picker's calendar (its months end with this one), once the search shows it in bold: a day with records. */
    static View today(final android.app.Activity dates) throws Exception {
        final String day = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        final View[] cell = new View[1];
        TestApp.await("today in bold in the calendar", new Callable<Boolean>() {
            public Boolean call() {
                android.support.v7.widget.RecyclerView days = calendar(dates);
                days.scrollToPosition(days.getAdapter().getItemCount() - 1);
                days = calendar(dates);
                cell[0] = null;
                for (int i = days.getChildCount() - 1; i >= 0 && cell[0] == null; i--) {
                    android.widget.TextView number = (android.widget.TextView) days.getChildAt(i).findViewById(R.id.date_tv);
                    if (number != null && day.equals(number.getText().toString())) {
                        cell[0] = days.getChildAt(i);
                    }
                }
                return cell[0] != null && ((android.widget.TextView) cell[0].findViewById(R.id.date_tv)).getTypeface() == android.graphics.Typeface.DEFAULT_BOLD;
            }
        });
        return cell[0];
    }

    /**
     * Picks today in the date picker (tapped twice: the range's first and last day; 确定 takes a range, not one day),
     * confirms, and hands the picker's result to list.
     */
    static void pickToday(android.app.Activity list, android.app.Activity dates) throws Exception {
        View confirm = dates.findViewById(R.id.confirm_btn);
        com.drasato.recite.more.MeTab.tap(today(dates));
        org.junit.Assert.assertFalse(confirm.isEnabled());
        com.drasato.recite.more.MeTab.tap(today(dates));
        assertTrue(confirm.isEnabled());
        TestApp.awaitText(dates, "确定");
        com.drasato.recite.more.MeTab.tap(dates, "确定");
        org.robolectric.Shadows.shadowOf(list).receiveResult(new android.content.Intent(list, dates.getClass()),
                org.robolectric.Shadows.shadowOf(dates).getResultCode(), org.robolectric.Shadows.shadowOf(dates).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The list's row of the book as the window shows it: the list scrolled to it, as a user scrolls, and laid out. */
    static View row(ListView list, int book) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserDeckModel) list.getAdapter().getItem(i)).getBookId() == book) {
                list.setSelection(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                assertTrue("the row of " + book + " not in sight", row != null && row.isShown() && row.getHeight() > 0
                        && row.getGlobalVisibleRect(new android.graphics.Rect()));
                return row;
            }
        }
        throw new AssertionError("no row for " + book);
    }
}
