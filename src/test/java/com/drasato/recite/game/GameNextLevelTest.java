package com.drasato.recite.game;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameEndActivity;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 下一关 on the result page of a won level: the level map opens the next level's start dialog, ▶ plays
 * it. On the 28-word book, levels 1-3 passed, level 4 is played from the map; 下一关 leads to level 5, a time-attack
 * level as GameStartTask makes every 5th (its guide first), cleared without a miss (创造奇迹): the end page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameNextLevelTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp(GamePlayTest.LEVELS_BOOK);
        // Levels 1-3 passed PERFECT today (as GameDataController records a round).
        for (int level = 1; level <= 3; level++) {
            new LevelDao(GamePlayTest.LEVELS_BOOK).insertLevel(level, 1, System.currentTimeMillis() / 1000);
        }
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void nextLevelPlaysLevelFiveToTheEndPage() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        ((GridView) map.findViewById(R.id.gridview_game_levels)).performItemClick(null, 3, 3);
        assertTrue(TestApp.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 4)));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick());
        GameMainActivity four = TestApp.next(map, GameMainActivity.class);
        assertEquals(8, GamePlayTest.matchAll(four, 4));
        GameResultActivity result = TestApp.next(four, GameResultActivity.class);
        TestApp.await("the map's perfect count", new Callable<Boolean>() {
            public Boolean call() {
                return "4".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
        final Dialog levelFour = ShadowDialog.getLatestDialog();

        // 下一关: the result page closes and the map offers level 5. The map scrolls its grid to the level
        // on the screen's frames; here frames follow the test clock (a smooth scroll under Robolectric's
        // free-running frames never ends, as the clock stands still).
        ShadowChoreographer.setPaused(true);
        assertTrue(result.findViewById(R.id.btn1).performClick());
        assertTrue(result.isFinishing());
        TestApp.await("level 5's start dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != levelFour && shown.isShowing()
                        && TestApp.shows(shown.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 5));
            }
        });

        // ▶ plays level 5; each word matched at once: the end page, perfect.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick());
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        // The first time-attack round opens with its guide; 知道了 starts the round.
        GamePlayTest.dismissGuide(game.getString(R.string.game_main_guide_agai_time));
        assertEquals(8, GamePlayTest.matchAll(game, 5));
        GameEndActivity end = TestApp.next(game, GameEndActivity.class);
        assertEquals(View.VISIBLE, end.findViewById(R.id.imgview_perfect).getVisibility());
        assertTrue(TestApp.shows(end.getWindow().getDecorView(), end.getString(R.string.game_result_title_perfect)));
    }
}
