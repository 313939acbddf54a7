/*
 * Robolectric tests that the level map starts the game-data upload service when it is torn down,
 * but only while the new-data flag is set, and that the record-move upload screen starts it too.
 * setUp borrows GamePlayTest's book fixture, builds game levels from that book's word ids, resets
 * the GameManager singleton and puts the app on Wi-Fi. Each test then reads the started-service
 * intents from the application shadow and runs GameDataULService by hand. It then polls until the
 * flag clears. tearDown hands cleanup back to the same fixture.
 */
package com.drasato.recite.game;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.MoveRecordActivity;
import com.drasato.recite.android.ui.activity.more.UploadRecordActivity;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.service.GameDataULService;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the level map with new game data on Wi-Fi uploads game_<uid>.db (GameDataULService,
 * User_upload_GameDB; the new-data flag clears on the server's answer). Without new data nothing is
 * uploaded. The record move's upload (我 -> 学习记录迁移) uploads the game data too.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUploadTest {
    /**
     * The fixture whose setUp, tearDown and server these tests reuse; its BOOK constant names the
     * book that every DAO here works on.
     */
    private GamePlayTest book = new GamePlayTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        // Gives the level map levels to show, built from the word ids of the fixture's book.
        new GameWordInfoDao(GamePlayTest.BOOK).createLevels(new WordItemDao().getWordIds(GamePlayTest.BOOK), new int[][]{{1, 0}});
        // Reset after the levels are written, so the singleton carries no game state from the
        // fixture or an earlier test into the map.
        GameManager.getInstance().reset();
        // The upload happens only on Wi-Fi, so the network type is fixed before any test runs.
        TestApp.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        book.tearDown();
    }

    @Test
    public void leavingTheMapUploadsNewGameData() throws Exception {
        // Nothing new: leaving the map starts no upload.
        GameConfig.getInstance().setHasNewData(app, false);
        // Runs the whole lifecycle down to destroy, because leaving the map is what would start
        // the upload; with the flag false, the started-service queue must stay empty.
        Robolectric.buildActivity(GameLevelChoiceActivity.class).setup().pause().stop().destroy();
        assertNull(shadowOf(app).getNextStartedService());

        // Level 1 played PERFECT.
        long now = System.currentTimeMillis();
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 3, now);
        new LevelDao(GamePlayTest.BOOK).updateLevelPerfect(1, 1, now);
        GameConfig.getInstance().setHasNewData(app, true);
        // Reset again, so that the map reads the level row just written.
        GameManager.getInstance().reset();
        ActivityController<GameLevelChoiceActivity> map = Robolectric.buildActivity(GameLevelChoiceActivity.class).setup();
        map.pause().stop().destroy();
        // getNextStartedService pops the queue; the null found above makes this the first service
        // the map started.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(GameDataULService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only records the start intent, so the service is created and given a start
        // command (flags 0, startId 1) to really send the upload to the fixture's server.
        Robolectric.buildService(GameDataULService.class, upload).create().startCommand(0, 1);
        // The flag clears only when the server answers, which arrives asynchronously, so the test
        // polls instead of asserting at once.
        TestApp.await("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return !GameConfig.getInstance().hasNewData(app);
            }
        });
        assertFalse(GameConfig.getInstance().hasNewData(app));
    }

    @Test
    public void recordMoveUploadAlsoUploadsTheGameData() throws Exception {
        // 我 -> 学习记录迁移 -> 上传: UploadRecordActivity starts the game data upload beside the study records'.
        MainActivity main = MeTab.open(book.server, 7801);
        // A level row plus the set flag give the move's upload some game data to send.
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 3, System.currentTimeMillis());
        GameConfig.getInstance().setHasNewData(app, true);
        MeTab.tap(main, main.getString(R.string.me_option_move_record));
        MoveRecordActivity move = TestApp.next(main, MoveRecordActivity.class);
        MeTab.tap(move.findViewById(R.id.uploadbt));
        TestApp.next(move, UploadRecordActivity.class);
        Intent upload = shadowOf(app).getNextStartedService();
        // The upload screen also starts the study records' upload, so the queue is drained until
        // the game-data intent turns up or it is empty.
        while (upload != null && !GameDataULService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the game data upload", upload);
        Robolectric.buildService(GameDataULService.class, upload).create().startCommand(0, 1);
        TestApp.await("the game data upload", new Callable<Boolean>() {
            public Boolean call() {
                return !GameConfig.getInstance().hasNewData(app);
            }
        });
    }
}
