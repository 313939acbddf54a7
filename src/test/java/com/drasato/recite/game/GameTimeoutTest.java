package com.drasato.recite.game;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.db.AnswerRecordDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.core.GameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pause dialog (back) holds the round's clock and keeps the sound switch; a round left to run out
 * fails at the countdown's end: the result page says so without a share button, nothing is scored
 * on the level map, and 再来一次 (btn1) plays the level again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTimeoutTest {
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
    public void roundRunOutFailsAndOffersAReplay() throws Exception {
        GameLevelChoiceActivity map = GamePlayTest.openMap();
        com.drasato.recite.more.MeTab.tap(GamePlayTest.tapLevel(map, 1).findViewById(R.id.positiveButton));
        GameMainActivity game = TestApp.next(map, GameMainActivity.class);

        // The round under way (its opening toast gone), back pauses it: the clock stands while the
        // pause dialog is up; 音效 off is kept, 继续 resumes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing() && pause.findViewById(R.id.btn_resume_game) != null);
        GamePlayTest.assertReadable(pause.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertNull(shadowOf(game).peekNextStartedActivity());
        com.drasato.recite.more.MeTab.tap(pause.findViewById(R.id.btn_set_game));
        assertFalse(GameConfig.getInstance().isSoundEnabled(game));
        com.drasato.recite.more.MeTab.tap(pause.findViewById(R.id.btn_resume_game));
        assertFalse(pause.isShowing());

        // No card tapped: the round's 30 s run out.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        GameResultActivity result = TestApp.next(game, GameResultActivity.class);
        assertEquals(result.getString(R.string.game_result_title_fail),
                ((TextView) result.findViewById(R.id.txtview_title)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.btn_share).getVisibility());
        assertFalse("1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString()));
        java.util.List<?> today = new AnswerRecordDao(GamePlayTest.BOOK).queryWordsByDay(0);
        assertTrue(today == null || today.isEmpty());

        // 再来一次, readable and on one line on its button, by its word where laid out: the level again.
        GamePlayTest.assertReadable(result.getWindow().getDecorView());
        assertEquals("再来一次 breaks over lines", 1, ((TextView) result.findViewById(R.id.btn1)).getLayout().getLineCount());
        com.drasato.recite.more.MeTab.tap(result, result.getString(R.string.game_result_replay));
        assertTrue(result.isFinishing());
        TestApp.next(result, GameMainActivity.class);
    }
}
