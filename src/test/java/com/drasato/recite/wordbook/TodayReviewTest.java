package com.drasato.recite.wordbook;

import android.support.v7.widget.RecyclerView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.ClockInActivity;
import com.drasato.recite.android.ui.activity.wordbook.LearntActivity;
import com.drasato.recite.dao2.BookDeckDao;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.models.dto.TodayDeckDto;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Today's review (已学单词 in review-plan mode): book 9001 chosen, two of its words learnt yesterday and due for review
 * today. 我 -> 打卡 -> the clock-in page's 复习 (ClockInReviewTask) opens the learnt list on today's review: the due
 * words, with today's counts in the header.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayReviewTest {
    private static final int UID = 7308;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, UID, 9001);
        int[] words = DeckService.getInstance().getWordPage(9001, 0, 5);
        double now = System.currentTimeMillis() / 1000.0;
        // Yesterday's study: two new words answered; the day's end writes them back to the book as review words
        // (type 1, not studying) with their next date, which has come (as the scheduler writes it, a day later).
        List<TodayDeckDto> learnt = new ArrayList<TodayDeckDto>();
        for (int i = 0; i < 2; i++) {
            DeckService.getInstance().recordAnswer(words[i], 0, 1, 0, 0, 0, 0, 2, now - 86400, 0, 9001);
            TodayDeckDto word = new TodayDeckDto();
            word.setWordId(words[i]);
            word.setType(1);
            word.setStuding(0);
            word.setInterval(1);
            word.setEfactor(2);
            word.setTestCount(1);
            word.setStudydate(now - 86400);
            word.setDuedate(String.valueOf((long) now - 60));
            learnt.add(word);
        }
        new BookDeckDao(9001).updateDeckItems(learnt);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clockInReviewListsTodaysDueWords() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.me_option_clock_in_supplement));
        ClockInActivity clockIn = TestApp.next(main, ClockInActivity.class);
        MeTab.tap(clockIn.findViewById(R.id.tvs_clock_in_review));
        LearntActivity review = TestApp.next(clockIn, LearntActivity.class);
        assertEquals(2, review.getIntent().getIntExtra("review_model", 0));
        assertEquals(9001, review.getIntent().getIntExtra("deck_id", 0));
        MyBooks.assertRows(2, review);
        TestApp.awaitText(review, "今天需复习: 2个  今天已复习: 0个");
        TestApp.awaitText(review, "共 2 个单词");
        TestApp.awaitText(review, "按计划复习");
        RecyclerView words = (RecyclerView) review.findViewById(R.id.rv_words);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the list lays out its rows
        assertTrue(TestApp.shows(words, "apple") && TestApp.shows(words, "water"));
    }
}
