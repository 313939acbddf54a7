package com.drasato.recite.game;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A double-hit level (连击 3 times): its guide, a combo slot per hit to make; its three words matched
 * without a miss give one double hit only, so the level is passed (过关) but not perfect.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDoubleHitTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        // The game's levels as GameStartTask builds them, level 2 a double-hit level of 3 hits (the rule
        // gives levels 3, 8, ...; this five-word book has two levels).
        GamePlayTest.levelTwo(GameModeType.DOUBLE_HIT, 3);
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void threeWordsWithoutAMissPassButAreNotPerfect() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        GamePlayTest.playLevelOne(map).finish();
        TestApp.await("level 1 perfect on the map", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });

        // Back on the map, level 2 (now open) is tapped.
        ((GridView) map.findViewById(R.id.gridview_game_levels)).performItemClick(null, 1, 1);
        Dialog start = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.shows(start.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 2)));
        assertTrue(start.findViewById(R.id.positiveButton).performClick());
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        GamePlayTest.dismissGuide(game.getString(R.string.game_main_guide_double_hit, 30, 3));
        assertEquals(3, ((ViewGroup) game.findViewById(R.id.layer_double_click)).getChildCount());

        assertEquals(3, GamePlayTest.matchAll(game, 2));
        GameResultActivity result = TestApp.next(game, GameResultActivity.class);
        assertEquals(result.getString(R.string.game_result_title_success),
                ((TextView) result.findViewById(R.id.txtview_title)).getText().toString());
        assertEquals("1", ((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
    }
}
