package com.drasato.recite.game;

import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.db.AnswerRecordDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameOver2WordlistActivity;
import com.drasato.recite.game.activity.GamePerDay2WordlistActivity;
import com.drasato.recite.game.activity.GameRecordActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.component.OverlayPager;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.service.CollectWordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After level 1: the day's answer records, the result page's 单词 list (collected), the level map's perfect count (its
 * receiver) and 记录 with the day's remembered words.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResultPagesTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void resultLeadsToTheWordsAndTheDayRecords() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        GameResultActivity result = GamePlayTest.playLevelOne(map);
        // The map paused under the game screens, as on a phone.
        android.app.Instrumentation phone = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        phone.callActivityOnPause(map);

        // Both words of level 1 are today's answer records.
        TestApp.await("today's answer records", new Callable<Boolean>() {
            public Boolean call() {
                java.util.List<?> today = new AnswerRecordDao(GamePlayTest.BOOK).queryWordsByDay(0);
                return today != null && today.size() == 2;
            }
        });

        // The level map heard the round (its receiver): one perfect level.
        TestApp.await("the map's perfect count", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });

        // 单词: the round's words.
        GameOver2WordlistActivity words = GamePlayTest.roundWords(result);
        // 收藏: the listed words go to the user's collection.
        MeTab.tap(words.findViewById(R.id.tv_collect));
        for (Integer id : new GameWordInfoDao(GamePlayTest.BOOK).queryWordIds(1)) {
            assertTrue(CollectWordManager.getInstance().isCollected(id));
        }

        // 返回 on the words and on the result page: the map again, a level passed, its record guide layer tapped away.
        MeTab.tap(words.findViewById(R.id.iv_back));
        MeTab.tap(result.findViewById(R.id.btn_back));
        assertTrue(words.isFinishing() && result.isFinishing());
        phone.callActivityOnResume(map);
        MeTab.firstLook(map);

        // 记录: eight days' pages, today's on top with its 2 remembered words; 记住 lists them.
        MeTab.tap(map.findViewById(R.id.btn_record));
        GameRecordActivity record = TestApp.next(map, GameRecordActivity.class);
        final OverlayPager pages = (OverlayPager) record.findViewById(R.id.overlayPager);
        TestApp.await("the records", new Callable<Boolean>() {
            public Boolean call() {
                return pages.getChildCount() == 8;
            }
        });
        TextView remembered = (TextView) pages.getChildAt(7).findViewById(R.id.btn_word_right);
        assertTrue(remembered.getText().toString().contains("2"));
        MeTab.tap(remembered);
        GamePerDay2WordlistActivity day = TestApp.next(record, GamePerDay2WordlistActivity.class);
        final ListView dayWords = (ListView) day.findViewById(R.id.lv_content);
        TestApp.await("the day's remembered words", new Callable<Boolean>() {
            public Boolean call() {
                return dayWords.getAdapter() != null && dayWords.getAdapter().getCount() == 2;
            }
        });
        assertTrue(TestApp.shows(dayWords.getAdapter().getView(0, null, dayWords), "apple")
                || TestApp.shows(dayWords.getAdapter().getView(1, null, dayWords), "apple"));
    }
}
