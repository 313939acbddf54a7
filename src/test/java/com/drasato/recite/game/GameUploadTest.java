package com.drasato.recite.game;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drasato.recite.TestApp;
import com.drasato.recite.dao.WordItemDao;
import com.drasato.recite.dao.GameWordInfoDao;
import com.drasato.recite.db.LevelDao;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;
import com.drasato.recite.game.core.GameConfig;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.service.GameDataULService;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the level map with new game data on Wi-Fi uploads game_<uid>.db (GameDataULService,
 * User_upload_GameDB; the new-data flag clears on the server's answer). Without new data nothing is
 * uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUploadTest {
    private GamePlayTest book = new GamePlayTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        book.setUp();
        new GameWordInfoDao(GamePlayTest.BOOK).createLevels(new WordItemDao().getWordIds(GamePlayTest.BOOK), new int[][]{{1, 0}});
        GameManager.getInstance().reset();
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
        Robolectric.buildActivity(GameLevelChoiceActivity.class).setup().pause().stop().destroy();
        assertNull(shadowOf(app).getNextStartedService());

        // Level 1 played PERFECT.
        long now = System.currentTimeMillis();
        new LevelDao(GamePlayTest.BOOK).insertLevel(1, 3, now);
        new LevelDao(GamePlayTest.BOOK).updateLevelPerfect(1, 1, now);
        GameConfig.getInstance().setHasNewData(app, true);
        GameManager.getInstance().reset();
        ActivityController<GameLevelChoiceActivity> map = Robolectric.buildActivity(GameLevelChoiceActivity.class).setup();
        map.pause().stop().destroy();
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(GameDataULService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(GameDataULService.class, upload).create().startCommand(0, 1);
        TestApp.await("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return !GameConfig.getInstance().hasNewData(app);
            }
        });
        assertFalse(GameConfig.getInstance().hasNewData(app));
    }
}
