package com.drasato.recite.game;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A double-hit level (连击 3 times), as GameStartTask makes level 3 of the 28-word book: levels 1 and 2 passed, the
 * level map opens level 3 with its guide, a combo slot per hit to make; its six words matched without a miss make
 * the three double hits (two right answers in a row each), so the level is perfect (完美).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDoubleHitTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp(GamePlayTest.LEVELS_BOOK);
        // Levels 1 and 2 passed PERFECT today (as GameDataController records a round).
        for (int level = 1; level <= 2; level++) {
            new LevelDao(GamePlayTest.LEVELS_BOOK).insertLevel(level, 1, System.currentTimeMillis() / 1000);
        }
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void sixWordsWithoutAMissArePerfect() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        TestApp.await("levels 1 and 2 perfect on the map", new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });

        // Levels passed: the map's record guide layer over it, tapped away; then level 3 (open) is tapped.
        com.drasato.recite.more.MeTab.firstLook(map);
        Dialog start = GamePlayTest.tapLevel(map, 3);
        assertTrue(TestApp.shows(start.getWindow().getDecorView(), map.getString(R.string.game_dialog_level_title, 3)));
        com.drasato.recite.more.MeTab.tap(start.findViewById(R.id.positiveButton));
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);
        GamePlayTest.dismissGuide(game.getString(R.string.game_main_guide_double_hit, 30, 3));
        assertEquals(3, ((ViewGroup) game.findViewById(R.id.layer_double_click)).getChildCount());

        assertEquals(6, GamePlayTest.matchAll(game, 3));
        GameResultActivity result = TestApp.next(game, GameResultActivity.class);
        assertEquals(result.getString(R.string.game_result_title_perfect),
                ((TextView) result.findViewById(R.id.txtview_title)).getText().toString());
        TestApp.await("level 3 perfect on the map", new Callable<Boolean>() {
            public Boolean call() {
                return "3".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
    }
}
