/*
 * Exercises the word game's level map and the recording of one played level. The test signs in
 * user 7811, points DbManager and DbOperatorManager at the application, and writes a game book
 * straight through DeckDao, VocabularyDao and GameWordInfoDao. It then reaches the map through the
 * main screen's tabs and checks its level count and locks. Level 1 is not played through the UI:
 * DoubleHitLogic is driven with hand-built GameWordBeans. SaveRecordTask then writes the result,
 * and AnswerRecordDao, LevelDao and GameManager's flow controller are checked for what one miss
 * leaves behind.
 */
package com.drasato.recite.game;

import android.app.Application;
import android.widget.GridView;

import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.statement.SqlStatement;
import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.dao.VocabularyDao;
import com.drasato.recite.dao2.DeckDao;
import com.drasato.recite.db.AnswerRecordDao;
import com.drasato.recite.db.DbOperatorManager;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.GameResultBean;
import com.drasato.recite.game.entity.GameWordBean;
import com.drasato.recite.game.entity.LevelProgress;
import com.drasato.recite.game.logic.DoubleHitLogic;
import com.drasato.recite.game.logic.GameLogic;
import com.drasato.recite.game.task.SaveRecordTask;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.net.MainScreenRoutesTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The level map of a prepared word book, opened from the 乐学 tab's 单词游戏 entry, then level 1 played through the game's logic: one miss,
 * then both pairs matched; the answers and the passed level land in game_<uid>.db.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLevelTest {
    /**
     * The same id keys the deck, the vocabulary row, the level table and every game DAO below, so
     * all of them must agree.
     */
    private static final int BOOK = 7;

    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void levelMapShowsBookAndPlayedLevelIsRecorded() throws Exception {
        MainActivity main = MeTab.open(server, 7811);
        Application app = RuntimeEnvironment.getApplication();
        // Both managers get the application before any DAO below touches a database.
        DbManager.getInstance().setContext(app);
        DbOperatorManager.getInstance().init(app);

        // The word book: a deck marked for the game, its name, and 12 words -> levels of 2, 4, 6.
        DeckDao deckDao = new DeckDao();
        deckDao.insertDeck(BOOK, 1, 0, 0);
        // Makes this deck the game's current book, which the 单词游戏 entry opens.
        deckDao.setGameCurrent(BOOK, 1);
        new VocabularyDao().createTable();
        // Writes the book's name into the base database, using the table created on the line
        // above.
        DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1)
                .execute(new SqlStatement("insert into vocabulary (id, name) values (?, ?)", BOOK, "四级词汇"));
        // Each row pairs a mode value with a hit count, as GamePlayTest.levelTwo builds them. The
        // 12 ids fill levels of 2, 4 and 6 words (2 + 4 + 6 = 12), which is why the map shows 3
        // cells.
        new GameWordInfoDao(BOOK).createLevels(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112),
                new int[][]{{1, 0}, {1, 0}, {1, 0}, {2, 3}});
        // GameManager is a shared singleton, so it is reset so that no flow state from another
        // test shapes this map.
        GameManager.getInstance().reset();

        // The 乐学 tab's 单词游戏 entry starts the game on its current book.
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        MeTab.tap(MainScreenRoutesTest.happyLearnView(main, R.id.item_fetch));
        GameLevelChoiceActivity map = TestApp.next(main, GameLevelChoiceActivity.class);
        final GridView grid = (GridView) map.findViewById(R.id.gridview_game_levels);
        // The grid's adapter is set asynchronously after the activity opens, so the test waits for
        // it before counting.
        TestApp.await("the level map", () -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(((LevelProgress) grid.getAdapter().getItem(0)).isLocked());
        // With nothing played yet, only the first level is open; level 3 is still locked.
        assertTrue(((LevelProgress) grid.getAdapter().getItem(2)).isLocked());
        // The flow controller starts at level 1; after the round is saved it should read 2.
        assertEquals(1, GameManager.getInstance().getFlowController().getLastLevelId());

        // Level 1: apple/苹果 and pear/梨; each word is a word item and a definition item.
        List<GameWordBean> words = new ArrayList<GameWordBean>(Arrays.asList(
                new GameWordBean(101, "apple", "苹果", ""), new GameWordBean(102, "pear", "梨", "")));
        GameWordBean appleWord = new GameWordBean(101, "apple", "apple", "");
        GameWordBean appleDef = new GameWordBean(101, "apple", "苹果", "");
        GameWordBean pearWord = new GameWordBean(102, "pear", "pear", "");
        GameWordBean pearDef = new GameWordBean(102, "pear", "梨", "");
        // Only the first two words are given, so the round is over once apple and pear each have a
        // right answer.
        GameLogic logic = new DoubleHitLogic(words, map, 0, 1);

        // The first try pairs apple's word with pear's definition, which is recorded as a miss
        // before the correct pair.
        assertFalse(logic.isMatch(appleWord, pearDef));
        logic.recordAnswer(appleWord, false);
        assertTrue(logic.isMatch(appleWord, appleDef));
        logic.recordAnswer(appleWord, true);
        // After only apple is right, the round is not finished: pear still has no right answer.
        assertFalse(logic.isAllFinished());
        logic.recordAnswer(pearDef, logic.isMatch(pearDef, pearWord));
        assertTrue(logic.isAllFinished());
        logic.onGameFinish();

        GameResultBean result = logic.getResult();
        // One miss still gives SUCCESS. Two words with one miss give one entry in each list, and
        // apple's wrong count at the end shows it was the missed word.
        assertEquals(GameResultBean.Result.SUCCESS, result.getResult());
        assertEquals(1, result.getWrongList().size());
        assertEquals(1, result.getRightList().size());

        // The task takes the right list first and then the wrong list, and writes them
        // asynchronously, hence the wait below.
        new SaveRecordTask().execute(new ArrayList[]{new ArrayList<GameWordBean>(result.getRightList()),
                new ArrayList<GameWordBean>(result.getWrongList())});
        TestApp.await("today's answer records", () -> {
            List<GameWordBean> records = new AnswerRecordDao(BOOK).queryWordsByDay(0);
            // The wait accepts at least two rows, and the exact count is asserted afterwards so
            // that extra rows still fail.
            return records != null && records.size() >= 2;
        });
        List<GameWordBean> today = new AnswerRecordDao(BOOK).queryWordsByDay(0);
        assertEquals(2, today.size());
        for (GameWordBean record : today) {
            assertEquals(record.getWordId() == 101 ? 1 : 0, record.getAnswerWrongNum());
        }
        List<LevelProgress> played = new LevelDao(BOOK).getLevels();
        assertEquals(1, played.size());
        assertEquals(1, played.get(0).getLevelId());
        // Score 0 after a miss, whereas the other game tests insert 1 for a level passed
        // perfectly.
        assertEquals(0, played.get(0).getScore());
        assertEquals(2, GameManager.getInstance().getFlowController().getLastLevelId());
    }
}
