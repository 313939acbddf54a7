package com.drasato.recite.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.wordbook.AllWordsActivity;
import com.drasato.recite.android.ui.activity.wordbook.FallibilityActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.android.ui.activity.wordbook.MasteredActivity;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.skin.DayNightMode;
import com.drasato.recite.theme.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word lists' book picker: two books chosen (9001 current, with two words marked "不认识", two answered, one
 * known); each list's header title lists both books, and picking the other one shows that book's words.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListBooksTest {
    private ReciteServer server;
    private MainActivity main;
    private Activity shown;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7302, 9002, 9001);
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        DeckService.getInstance().cancelUnknown(9001, words[0], false);
        DeckService.getInstance().cancelUnknown(9001, words[1], false);
        DeckService.getInstance().recordAnswer(words[3], 0, 1, 0, 0, 1, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        DeckService.getInstance().recordAnswer(words[4], 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
    }

    @After
    public void tearDown() {
        ThemeManager.getInstance().setTheme(DayNightMode.day);
        server.stop();
    }

    /** The word book tab's row (back from the list shown before) -> the list it opens. */
    private <T extends Activity> T open(Class<T> type, int row) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            MeTab.settle(main);
            MeTab.firstLook(main);
        } else {
            MyBooks.back(shown);
        }
        T list = MyBooks.list(main, type, row);
        shown = list;
        return list;
    }

    /** The header's book title -> the picker lists both books -> taps the row of book. */
    private static ListView pick(Activity list, int book) throws Exception {
        ListView books = MyBooks.books(list);
        assertEquals(2, books.getAdapter().getCount());
        MeTab.tap(MyBooks.bookRow(books, book));
        ShadowLooper.idleMainLooper();
        return books;
    }

    /** The picker row's count of the book ("N 词"). */
    private static String count(ListView books, int book) {
        return ((TextView) MyBooks.bookRow(books, book).findViewById(R.id.group_name)).getText().toString();
    }

    private static String title(Activity list) {
        return ((TextView) list.findViewById(R.id.subtitle_word_book)).getText().toString();
    }

    @Test
    public void eachListShowsTheBookPicked() throws Exception {
        AllWordsActivity all = open(AllWordsActivity.class, R.id.relative_all_words);
        MyBooks.assertRows(5, all);
        assertEquals("日常词汇小册", title(all));
        // The picker counts each book's words; a word's detail pages through as many as the shown book has.
        ListView books = pick(all, 9002);
        assertEquals("5 词", count(books, 9001));
        assertEquals("4 词", count(books, 9002));
        MyBooks.assertRows(4, all);
        assertEquals("校园词汇小册", title(all));
        RecyclerView words = (RecyclerView) all.findViewById(R.id.rv_words);
        ShadowLooper.idleMainLooper(); // the list lays out its rows
        MeTab.tap(words.getChildAt(0));
        assertEquals(4, shadowOf(all).getNextStartedActivity().getIntExtra("wordCount", -1));

        // The error-prone list's picker counts each book's error-prone words.
        FallibilityActivity fallibility = open(FallibilityActivity.class, R.id.relative_fallibility);
        MyBooks.assertRows(2, fallibility);
        books = pick(fallibility, 9002);
        assertEquals("2 词", count(books, 9001));
        assertEquals("0 词", count(books, 9002));
        MyBooks.assertRows(0, fallibility);

        LearntActivity learnt = open(LearntActivity.class, R.id.relative_learnt);
        MyBooks.assertRows(2, learnt);
        pick(learnt, 9002);
        MyBooks.assertRows(0, learnt);

        MasteredActivity mastered = open(MasteredActivity.class, R.id.relative_mastered);
        MyBooks.assertRows(1, mastered);
        books = pick(mastered, 9002);
        assertEquals("5 词", count(books, 9001));
        MyBooks.assertRows(0, mastered);
        assertEquals("校园词汇小册", title(mastered));
    }

    @Test
    public void aNewThemeRedrawsTheErrorProneListsBooks() throws Exception {
        FallibilityActivity fallibility = open(FallibilityActivity.class, R.id.relative_fallibility);
        MyBooks.assertRows(2, fallibility);
        ListView books = MyBooks.books(fallibility);
        android.widget.ListAdapter day = books.getAdapter();
        // The day/night switch (MeActivity.toggleTheme): the theme, then its broadcast to the open screens.
        ThemeManager.getInstance().setTheme(DayNightMode.night);
        fallibility.sendBroadcast(new Intent(MainActivity.STATUS_CHANGE_ACTION));
        ShadowLooper.idleMainLooper();
        assertNotSame(day, books.getAdapter());
        assertEquals(2, books.getAdapter().getCount());
        // Picked from the picker opened again: the night rows still pick the book.
        pick(fallibility, 9002);
        assertEquals("校园词汇小册", title(fallibility));
        MyBooks.assertRows(0, fallibility);
    }
}
