package com.drasato.recite.wordbook;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.service.DownloadWordService;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.wordbook.AllWordsActivity;
import com.drasato.recite.android.ui.activity.wordbook.DateSelectActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.logic.service.DeckService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The word lists' own jobs: the all-words list's download hint, which goes when the book's download ends, and its
 * scroll-to-top button; the learnt list's counts of the shown book. Books 9002 and 9001 (current) chosen, two words of
 * 9001 and one of 9002 answered in study.
 */
@RunWith(RobolectricTestRunner.class)
public class WordListJobsTest {
    private ReciteServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7303, 9002, 9001);
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        DeckService.getInstance().recordAnswer(words[3], 0, 1, 0, 0, 1, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        DeckService.getInstance().recordAnswer(words[4], 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9001);
        int other = DeckService.getInstance().getWordPage(9002, 0, 1)[0];
        DeckService.getInstance().recordAnswer(other, 0, 1, 0, 0, 0, 0, 2, System.currentTimeMillis() / 1000.0 + 1, 0, 9002);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void allWordsHintGoesWhenTheBookIsDownloaded() throws Exception {
        TestApp.network(ConnectivityManager.TYPE_WIFI);
        // My books: the row's download button starts DownloadWordService for 9001 (the system creates it below).
        Activity decks = MyBooks.open(main);
        ListView books = (ListView) decks.findViewById(R.id.deck_list);
        Application app = RuntimeEnvironment.getApplication();
        DownloadWordService service = Robolectric.buildService(DownloadWordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadWordService.class), service.onBind(null));
        MeTab.tap(MyBooks.row(books, 9001).findViewById(R.id.deck_item_menu));
        TestApp.await("the download to start", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
            }
        });
        Intent start = shadowOf(app).getNextStartedService();
        MyBooks.back(decks);
        // Meanwhile the all-words list: the book's words, and the hint that they are still downloading.
        AllWordsActivity all = MyBooks.list(main, AllWordsActivity.class, R.id.relative_all_words);
        MyBooks.assertRows(5, all);
        final TextView hint = TestApp.awaitText(all, "正在下载");
        service.onStartCommand(start, 0, 1);
        TestApp.await("the hint to go", new Callable<Boolean>() {
            public Boolean call() {
                return hint.getVisibility() == View.GONE;
            }
        });
        // The other book: nothing of it downloaded yet, so the hint is back.
        MeTab.tap(MyBooks.bookRow(MyBooks.books(all), 9002));
        MyBooks.assertRows(4, all);
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void allWordsScrollsBackToTheTop() throws Exception {
        AllWordsActivity all = MyBooks.list(main, AllWordsActivity.class, R.id.relative_all_words);
        MyBooks.assertRows(5, all);
        // A window two rows high, scrolled down to the last row.
        RecyclerView words = (RecyclerView) all.findViewById(R.id.rv_words);
        size(words, 1920);
        int height = 2 * words.getChildAt(0).getHeight();
        size(words, height);
        words.scrollToPosition(4);
        size(words, height);
        LinearLayoutManager rows = (LinearLayoutManager) words.getLayoutManager();
        assertTrue(rows.findFirstVisibleItemPosition() > 0);
        View top = all.findViewById(R.id.imgview_scroll_top);
        top.setVisibility(View.VISIBLE);
        MeTab.tap(all.findViewById(R.id.imgview_scroll_top));
        size(words, height);
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }

    private static void size(RecyclerView words, int height) {
        words.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 1080, height);
    }

    @Test
    public void learntListCountsTheShownBooksWords() throws Exception {
        LearntActivity learnt = MyBooks.list(main, LearntActivity.class, R.id.relative_learnt);
        MyBooks.assertRows(2, learnt);
        TestApp.awaitText(learnt, "共 2 个单词");
        // Date review: 复习日历 -> the popup's date entry -> today, the one day with answers; both words, both counted.
        MeTab.tap(learnt.findViewById(R.id.select_date_txt));
        MeTab.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_wordbook_collect_topic));
        MyBooks.pickToday(learnt, TestApp.next(learnt, DateSelectActivity.class));
        MyBooks.assertRows(2, learnt);
        TestApp.awaitText(learnt, "共 2 个单词");
        // The picker counts each book's learnt words. Another book in date review: its days are picked anew (book 9002,
        // learnt type 3); left without a range, its learnt words as a whole.
        ListView picker = MyBooks.books(learnt);
        assertEquals("2 词", ((TextView) MyBooks.bookRow(picker, 9001).findViewById(R.id.group_name)).getText().toString());
        assertEquals("1 词", ((TextView) MyBooks.bookRow(picker, 9002).findViewById(R.id.group_name)).getText().toString());
        MeTab.tap(MyBooks.bookRow(picker, 9002));
        DateSelectActivity other = TestApp.next(learnt, DateSelectActivity.class);
        assertEquals(9002, other.getIntent().getIntExtra("book_id", -1));
        assertEquals(3, other.getIntent().getIntExtra("type", -1));
        shadowOf(learnt).receiveResult(new Intent(learnt, DateSelectActivity.class), Activity.RESULT_CANCELED, null);
        MyBooks.assertRows(1, learnt);
        TestApp.awaitText(learnt, "共 1 个单词");
    }
}
