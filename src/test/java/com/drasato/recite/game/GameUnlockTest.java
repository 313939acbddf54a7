package com.drasato.recite.game;

import android.app.Dialog;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.mode.GameModeConfig.GameModeType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An unlock level (GameUnlockDialog): it opens only with 60% of its number in PERFECT levels. Level 2
 * asks for one: with level 1 passed without PERFECT the dialog refuses; level 1 replayed PERFECT, it
 * unlocks and starts as a time-attack round.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameUnlockTest {
    private GamePlayTest book = new GamePlayTest();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        GamePlayTest.levelTwo(GameModeType.UNLOCK, 0);
        // Level 1 passed today, not PERFECT (as GameDataController records a round).
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 0, System.currentTimeMillis() / 1000);
        GameManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void unlockLevelOpensOnlyWithEnoughPerfectLevels() throws Exception {
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        // A level passed: the map's record guide layer over it, tapped away.
        com.drasato.recite.more.MeTab.firstLook(map);

        // No PERFECT level yet: 解锁失败, 0 of 1; its button only closes the dialog.
        Dialog refused = GamePlayTest.tapLevel(map, 2);
        assertTrue(TestApp.shows(refused.getWindow().getDecorView(), map.getString(R.string.game_dialog_unlock_fail)));
        assertEquals("完美 0/1", ((TextView) refused.findViewById(R.id.txt_perfect_text)).getText().toString());
        GamePlayTest.assertReadable(refused.getWindow().getDecorView());
        com.drasato.recite.more.MeTab.tap(refused.findViewById(R.id.btn_play_continue));
        assertFalse(refused.isShowing());
        assertNull(shadowOf(map).peekNextStartedActivity());

        // Level 1 replayed PERFECT: the map counts one, and level 2 unlocks as a time-attack round.
        GamePlayTest.playLevelOne(map).finish();
        TestApp.await("level 1 perfect on the map",
                () -> "1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString()));
        Dialog unlocked = GamePlayTest.tapLevel(map, 2);
        assertTrue(TestApp.shows(unlocked.getWindow().getDecorView(), map.getString(R.string.game_dialog_unlock_success)));
        com.drasato.recite.more.MeTab.tap(unlocked.findViewById(R.id.btn_play_continue));
        TestApp.next(map, GameMainActivity.class);
        assertEquals(GameModeType.AGAI_TIME, GameManager.getInstance().getMode());
        assertEquals(2, GameManager.getInstance().getFlowController().getLastLevelId());
    }
}
