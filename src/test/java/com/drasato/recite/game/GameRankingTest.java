/*
 * Drives the game's weekly ranking end to end under Robolectric, on the book fixture from
 * GamePlayTest. Level 1 is stored as perfect and flagged as new data. The upload service started
 * when the level map is torn down is then run by hand until the flag clears. A fresh map then
 * opens the ranking, and the test checks its single entry and its week label. Last, it holds the
 * share button's background write to show that the share screen starts only after that write runs.
 */
package com.drasato.recite.game;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameRankingActivity;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.RankEntry;
import com.drasato.recite.game.service.GameDataULService;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ranking of the game's book (the level map's 排行 -> GameRankingActivity -> User_getGameTop) after the
 * user's game database with one PERFECT level was uploaded: the user stands first with 1 perfect level. 分享 hands
 * the page's screenshot to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRankingTest {
    private GamePlayTest book = new GamePlayTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        // Builds the book's game levels from all its word ids before each test, so the map and
        // ranking have levels to show.
        new GameWordInfoDao(GamePlayTest.BOOK).createLevels(new WordItemDao().getWordIds(GamePlayTest.BOOK), new int[][]{{1, 0}});
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void rankingShowsTheUploadedPerfectLevels() throws Exception {
        long now = System.currentTimeMillis();
        // The same timestamp is used for inserting level 1 and marking it perfect, so both rows
        // agree on when the level was played.
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 3, now);
        new LevelDao(GamePlayTest.BOOK).updateLevelPerfect(1, 1, now);
        // The wait below ends only when this flag is cleared again, which makes it the signal that
        // the upload finished.
        GameConfig.getInstance().setHasNewData(app, true);
        // GameManager is a singleton shared across activities, so resetting it makes the next map
        // read the levels just written rather than cached state.
        GameManager.getInstance().reset();
        // The map is run through its whole lifecycle to destroy because the upload service is
        // expected among the services it starts; the next line takes it from the application's
        // shadow.
        Robolectric.buildActivity(GameLevelChoiceActivity.class).setup().pause().stop().destroy();
        Intent upload = shadowOf(app).getNextStartedService();
        // Robolectric records started services without running them, so the service is built from
        // that intent and given one start command (flags 0, start id 1).
        Robolectric.buildService(GameDataULService.class, upload).create().startCommand(0, 1);
        TestApp.await("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return !GameConfig.getInstance().hasNewData(app);
            }
        });

        // Reset again so the second map is built from the post-upload state.
        GameManager.getInstance().reset();
        GameLevelChoiceActivity map = Robolectric.buildActivity(GameLevelChoiceActivity.class).setup().get();
        // A level passed: the map's record guide layer over it, tapped away; then 排行.
        MeTab.firstLook(map);
        MeTab.tap(map.findViewById(R.id.btn_rank));
        final GameRankingActivity ranking = TestApp.next(map, GameRankingActivity.class);
        final ListView list = (ListView) ranking.findViewById(R.id.listview_rank);
        TestApp.await("the ranking", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // Only this user's uploaded data is present, so the list holds one row, ranked first with
        // one perfect level.
        assertEquals(1, list.getAdapter().getCount());
        RankEntry first = (RankEntry) list.getAdapter().getItem(0);
        assertEquals(1, first.getPerfectNum());
        assertEquals(1, first.getRanking());
        // The week the ranking covers: this Monday to Sunday.
        java.time.LocalDate today = java.time.LocalDate.now();
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("MM-dd");
        // with(MONDAY) and with(SUNDAY) stay inside today's ISO week, so on a Sunday the label
        // runs from six days back to today.
        assertEquals(today.with(java.time.DayOfWeek.MONDAY).format(day) + " 至 " + today.with(java.time.DayOfWeek.SUNDAY).format(day),
                ((android.widget.TextView) ranking.findViewById(R.id.txtview_bottom)).getText().toString());

        // 分享: the share screen opens only once the page's screenshot is written (the write held here till then).
        final List<Runnable> writes = new ArrayList<Runnable>();
        // Background tasks are queued in writes instead of run, so the screenshot write stays
        // pending after the tap.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable write) { writes.add(write); }
        });
        MeTab.tap(ranking.findViewById(R.id.btn_share));
        // Restoring the default executor keeps later tasks from being swallowed by the list.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertNull(shadowOf(ranking).peekNextStartedActivity());
        // Running the held write lets the share flow continue, and the wait below sees the share
        // activity start.
        writes.get(0).run();
        TestApp.await("the share screen", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(ranking).peekNextStartedActivity() != null;
            }
        });
        assertEquals(OtherShareActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
    }
}
