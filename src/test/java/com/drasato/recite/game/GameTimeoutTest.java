package com.drasato.recite.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.dao.BriefdefDao;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.WordDao;
import com.drasato.recite.db.AnswerRecordDao;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.activity.GameMainActivity;
import com.drasato.recite.game.activity.GameOver2WordlistActivity;
import com.drasato.recite.game.activity.GameResultActivity;
import com.drasato.recite.game.component.GameItemView;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.entity.GameResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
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

    /**
     * Level 2 (level 1 passed): one miss, then no pair matched before the round runs out. The result page, opened by
     * its intent as it crosses from the game to the page on a phone (marshalled), lists the missed word under 单词.
     * The level pass and the answers it records stay in the app's data, so it is named to run after the case above.
     */
    @Test
    public void missedWordOfARoundWithNoneRightIsListed() throws Exception {
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 1, System.currentTimeMillis() / 1000);
        final GameLevelChoiceActivity map = GamePlayTest.openMap();
        TestApp.await("level 1 passed on the map", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) map.findViewById(R.id.txtview_perfect_owner)).getText().toString());
            }
        });
        com.drasato.recite.more.MeTab.firstLook(map);
        com.drasato.recite.more.MeTab.tap(GamePlayTest.tapLevel(map, 2).findViewById(R.id.positiveButton));
        final GameMainActivity game = TestApp.next(map, GameMainActivity.class);

        // A word card and the definition card of another word of the level.
        final List<String> words = new ArrayList<String>();
        final List<String> definitions = new ArrayList<String>();
        for (Integer id : new GameWordInfoDao(GamePlayTest.BOOK).queryWordIds(2)) {
            words.add(new WordDao().getWordModel(id, GamePlayTest.BOOK).getWord());
            definitions.add(new BriefdefDao().getBriefdefs(id, GamePlayTest.BOOK, 0).get(0).getDefinition());
        }
        final List<GameItemView> cards = new ArrayList<GameItemView>();
        TestApp.await("the cards", new Callable<Boolean>() {
            public Boolean call() {
                cards.clear();
                GamePlayTest.collect(game.getWindow().getDecorView(), cards);
                return cards.size() == 2 * words.size();
            }
        });
        GameItemView word = null;
        GameItemView otherDefinition = null;
        for (GameItemView card : cards) {
            if (word == null && words.contains(card.getText().toString())) {
                word = card;
            }
        }
        String missed = word.getText().toString();
        String itsDefinition = definitions.get(words.indexOf(missed));
        for (GameItemView card : cards) {
            String text = card.getText().toString().trim();
            if (!words.contains(card.getText().toString()) && !itsDefinition.contains(text)) {
                otherDefinition = card;
            }
        }
        GamePlayTest.tap(word);
        GamePlayTest.tap(otherDefinition);

        // The round's 30 s run out: a failed round with no word right.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        TestApp.await("the result page", new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(game).peekNextStartedActivity() != null;
            }
        });
        Parcel sent = Parcel.obtain();
        shadowOf(game).getNextStartedActivity().writeToParcel(sent, 0);
        sent.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(sent);
        sent.recycle();
        received.setExtrasClassLoader(GameResultBean.class.getClassLoader());
        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, received).setup().get();
        assertEquals(result.getString(R.string.game_result_title_fail),
                ((TextView) result.findViewById(R.id.txtview_title)).getText().toString());

        // 单词: the missed word.
        com.drasato.recite.more.MeTab.tap(result.findViewById(R.id.btn2));
        GameOver2WordlistActivity listed = TestApp.next(result, GameOver2WordlistActivity.class);
        final ListView list = (ListView) listed.findViewById(R.id.lv_content);
        TestApp.await("the missed word listed", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        assertTrue(TestApp.shows(list.getAdapter().getView(0, null, list), missed));
    }
}
