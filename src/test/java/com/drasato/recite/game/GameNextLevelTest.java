package com.drasato.recite.game;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.game.activity.GameEndActivity;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;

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
 * it; a time-attack level (its guide first) cleared without a miss (创造奇迹) ends on the end page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameNextLevelTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        // The game's levels as GameStartTask builds them, but level 2 a time-attack level (the rule
        // gives every 5th level; this five-word book has two levels).
        GamePlayTest.levelTwo(GameModeType.AGAI_TIME, 0);
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void nextLevelPlaysLevelTwoToTheEndPage() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        GameResultActivity result = GamePlayTest.playLevelOne(map);
        TestApp.await("the map's perfect count", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
        final Dialog levelOne = ShadowDialog.getLatestDialog();

        // 下一关: the result page closes and the map offers level 2. The map scrolls its grid to the level
        // on the screen's frames; here frames follow the test clock (a smooth scroll under Robolectric's
        // free-running frames never ends, as the clock stands still).
        ShadowChoreographer.setPaused(true);
        assertTrue(result.findViewById(R.id.btn1).performClick());
        assertTrue(result.isFinishing());
        TestApp.await("level 2's start dialog", new Callable<Boolean>() {
            public Boolean call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != levelOne && shown.isShowing()
                        && TestApp.shows(shown.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 2));
            }
        });

        // ▶ plays level 2; each word matched at once: the end page, perfect.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick());
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        // The first time-attack round opens with its guide; 知道了 starts the round.
        GamePlayTest.dismissGuide(game.getString(R.string.game_main_guide_agai_time));
        assertEquals(3, GamePlayTest.matchAll(game, 2));
        GameEndActivity end = TestApp.next(game, GameEndActivity.class);
        assertEquals(View.VISIBLE, end.findViewById(R.id.imgview_perfect).getVisibility());
        assertTrue(TestApp.shows(end.getWindow().getDecorView(), end.getString(R.string.game_result_title_perfect)));
    }
}
