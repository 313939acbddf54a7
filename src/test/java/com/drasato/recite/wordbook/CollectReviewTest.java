package com.drasato.recite.wordbook;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.study.CollectCalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
import com.drasato.recite.android.ui.activity.wordbook.CollectActivity;
import com.drasato.recite.android.ui.activity.wordbook.DateSelectActivity;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.logic.service.DeckService;
import com.drasato.recite.manager.WordStudyFacade;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.study.cache.ReviewDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collect review by date: two words collected today; 收藏本 -> 复习日历 -> the picker (today) -> 复习（2） ->
 * CollectCalendarReviewActivity asks both words (不认识 shows the word's detail); 认识 on each records a review
 * answer in the word's book, and the review ends with 这一天的单词已复习完. Then days without collected words: nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectReviewTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        MyBooks.choose(server, 7342, 9001);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        com.drasato.recite.service.CollectWordManager.getInstance().reset();
        for (int word : DeckService.getInstance().getWordPage(9001, 0, 2)) {
            WordStudyFacade.getInstance().collectWordToDefault(word, System.currentTimeMillis() / 1000, 9001, false);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void todaysCollectedWordsAreReviewed() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTab.settle(main);
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_wordbook));
        TestApp.await("the word book tab", () -> main.findViewById(R.id.relative_collect) != null);
        MeTab.tap(main.findViewById(R.id.relative_collect));
        final CollectActivity collect = TestApp.next(main, CollectActivity.class);
        final RecyclerView list = (RecyclerView) collect.findViewById(R.id.rv_words);
        TestApp.await("2 collected words", () -> list.getAdapter().getItemCount() == 2);

        // 复习日历 -> the review-mode popup's date entry -> the picker, for the shown group's collect days (type 2), which
        // hold today (the app's day): today picked in its calendar.
        MeTab.tap(collect.findViewById(R.id.select_date_txt));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MeTab.tap(popup.findViewById(R.id.pop_wordbook_collect_topic));
        DateSelectActivity dates = TestApp.next(collect, DateSelectActivity.class);
        int group = WordStudyFacade.getInstance().getEtcGroups().get(0).getDto().getId();
        assertEquals(group, dates.getIntent().getIntExtra("book_id", -1));
        assertEquals(2, dates.getIntent().getIntExtra("type", -1));
        String today = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(Boolean.TRUE, ReviewDataManager.getInstance().getCalendarStatus(group, 2, today, today).get(today));
        MyBooks.pickToday(collect, dates);

        // The bottom layer's review button counts the picked days' words.
        final TextView review = (TextView) collect.findViewById(R.id.btn_review);
        TestApp.await("复习（2）", () -> "复习（2）".equals(review.getText().toString()) && review.isShown());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(0, DeckService.getInstance().countAnswersOfType(9001, ReviewMode.REVIEW.getType(), "0"));
        MeTab.tap(collect.findViewById(R.id.btn_review));

        final CollectCalendarReviewActivity reviewing = TestApp.next(collect, CollectCalendarReviewActivity.class);
        final View known = reviewing.findViewById(R.id.master);
        // 不认识 opens the word's detail; the review stays on the word.
        TestApp.await("the first question", () -> known.isShown() && known.isEnabled());
        MeTab.tap(reviewing.findViewById(R.id.unknownBt));
        assertEquals(WordDetailActivity.class.getName(), shadowOf(reviewing).getNextStartedActivity().getComponent().getClassName());
        final int[] asked = new int[1];
        TestApp.await("the review to end", new Callable<Boolean>() {
            public Boolean call() {
                if (!reviewing.isFinishing() && known.isShown() && known.isEnabled()) {
                    asked[0]++;
                    assertTrue(((TextView) reviewing.findViewById(R.id.word)).getText().length() > 0
                            || ((TextView) reviewing.findViewById(R.id.wordch)).getText().length() > 0);
                    MeTab.tap(known);
                }
                return reviewing.isFinishing();
            }
        });
        assertEquals(2, asked[0]);
        assertEquals(reviewing.getString(R.string.calendar_review_finish), TestApp.toast());
        assertEquals(2, DeckService.getInstance().countAnswersOfType(9001, ReviewMode.REVIEW.getType(), "0"));

        // Days a year back hold no collected word: no rows, and 复习 offers nothing. (The calendar takes no tap on a day
        // without records, so this range is handed to the list as the picker's result.)
        pick(collect, DateUtils.formatTime(System.currentTimeMillis() - 365L * 86400000L, "yyyy-MM-dd"));
        TestApp.await("no words and no review", () -> list.getAdapter().getItemCount() == 0 && !review.isEnabled());
        assertEquals("复习", review.getText().toString());
        assertTrue(!review.isShown());
    }

    private static void pick(Activity collect, String day) {
        shadowOf(collect).receiveResult(new Intent(collect, DateSelectActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("startTime", day).putExtra("finishTime", day));
        ShadowLooper.idleMainLooper();
    }
}
