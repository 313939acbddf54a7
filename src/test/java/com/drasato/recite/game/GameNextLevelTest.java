package com.drasato.recite.game;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameEndActivity;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 下一关 on the result page of a won level: the level map opens the next level's start dialog, ▶ plays
 * it. On the 28-word book, levels 1-3 passed, level 4 is played from the map; 下一关 leads to level 5, a time-attack
 * level as GameStartTask makes every 5th (its guide first), cleared without a miss (创造奇迹): the end page.
 * On the fresh book, level 1 played from the map leads on to level 2, played by touch, which opens level 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameNextLevelTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp(GamePlayTest.LEVELS_BOOK);
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void nextLevelPlaysLevelFiveToTheEndPage() throws Exception {
        // Levels 1-3 passed PERFECT today (as GameDataController records a round).
        for (int level = 1; level <= 3; level++) {
            new LevelDao(GamePlayTest.LEVELS_BOOK).insertLevel(level, 1, System.currentTimeMillis() / 1000);
        }
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        // Levels passed: the map's record guide layer over it, tapped away; then level 4 is tapped.
        MeTab.firstLook(map);
        assertTrue(TestApp.shows(GamePlayTest.tapLevel(map, 4).getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 4)));
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        GameMainActivity four = TestApp.next(map, GameMainActivity.class);
        assertEquals(8, GamePlayTest.matchAll(four, 4));
        GameResultActivity result = TestApp.next(four, GameResultActivity.class);
        TestApp.await("the map's perfect count", new Callable<Boolean>() {
            public Boolean call() {
                return "4".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
        final Dialog levelFour = ShadowDialog.getLatestDialog();

        // 下一关, found by its word in sight: the result page closes and the map offers level 5. The map scrolls
        // its grid to the level on the screen's frames; here frames follow the test clock (a smooth scroll under
        // Robolectric's free-running frames never ends, as the clock stands still).
        ShadowChoreographer.setPaused(true);
        MeTab.tap(result, result.getString(R.string.game_result_next_level));
        assertTrue(result.isFinishing());
        TestApp.await("level 5's start dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != levelFour && shown.isShowing()
                        && TestApp.shows(shown.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 5));
            }
        });

        // ▶ plays level 5; each word matched at once: the end page, perfect.
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        // The first time-attack round opens with its guide; 知道了 starts the round.
        GamePlayTest.dismissGuide(game.getString(R.string.game_main_guide_agai_time));
        assertEquals(8, GamePlayTest.matchAll(game, 5));
        GameEndActivity end = TestApp.next(game, GameEndActivity.class);
        assertEquals(View.VISIBLE, end.findViewById(R.id.imgview_perfect).getVisibility());
        assertTrue(TestApp.shows(end.getWindow().getDecorView(), end.getString(R.string.game_result_title_perfect)));
    }

    @Test
    public void levelOneLeadsOnToLevelTwoPlayedByTouch() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        Dialog levelOne = GamePlayTest.tapLevel(map, 1);
        assertTrue(TestApp.shows(levelOne.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 1)));
        TestApp.tap(levelOne.findViewById(R.id.positiveButton));
        GameMainActivity one = TestApp.next(map, GameMainActivity.class);
        // The map pauses under each game screen and resumes when it closes, as on a phone.
        android.app.Instrumentation phone = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        phone.callActivityOnPause(map);
        assertEquals(2, GamePlayTest.matchAll(one, 1));
        GameResultActivity result = TestApp.next(one, GameResultActivity.class);

        // 下一关, readable on its button: the map offers level 2 (its grid scrolls on frames that follow the test clock, as above).
        GamePlayTest.assertReadable(result.getWindow().getDecorView());
        ShadowChoreographer.setPaused(true);
        MeTab.tap(result, result.getString(R.string.game_result_next_level));
        TestApp.await("level 2's start dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown.isShowing() && TestApp.shows(shown.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 2));
            }
        });
        phone.callActivityOnResume(map);

        // ▶: level 2's four words come from the book before the game screen's first frame (a quick load, as on a
        // phone once level 1 has read the book); each card still takes its cell and a finger's tap.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable load) { load.run(); }
        });
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        GameMainActivity two = TestApp.next(map, GameMainActivity.class);
        phone.callActivityOnPause(map);
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(4, GamePlayTest.matchAll(two, 2));
        GameResultActivity won = TestApp.next(two, GameResultActivity.class);
        assertEquals(View.VISIBLE, won.findViewById(R.id.imgview_perfect).getVisibility());
        // 返回, once the page's first frame has laid it out.
        final View back = won.findViewById(R.id.btn_back);
        TestApp.await("the result page's frame", new Callable<Boolean>() {
            public Boolean call() { return back.isShown() && back.getWidth() > 0; }
        });
        TestApp.tap(back);
        assertTrue(won.isFinishing());
        phone.callActivityOnResume(map);
        // A level passed: the map's record guide layer over it, tapped away once a frame has laid it out.
        TestApp.await("the map's frame", new Callable<Boolean>() {
            public Boolean call() { return TestApp.windows().get(TestApp.windows().size() - 1).isLaidOut(); }
        });
        MeTab.firstLook(map);

        // Level 2 won: on the map, level 3 opens.
        TestApp.await("level 2 perfect on the map", new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
        assertTrue(TestApp.shows(GamePlayTest.tapLevel(map, 3).getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 3)));
    }
}
