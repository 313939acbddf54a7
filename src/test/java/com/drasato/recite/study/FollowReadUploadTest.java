package com.drasato.recite.study;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.TestApp;
import com.drasato.recite.android.service.WordSpeakULService;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.speech.WordSpeakManager;
import com.drasato.recite.service.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow-read scores: the scores WordSpeakManager keeps (as the follow-read panel saves them after
 * scoring) are sent by WordSpeakULService (started through ActivityNavigator.startWordSpeakService,
 * whose caller, the main screen's sync listener of another version, stays out of the build) to
 * UPLOAD_WORD_SPEAK_DATA; the server keeps them and the local records are marked uploaded, so a
 * second run sends nothing again.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowReadUploadTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7112);
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        MainFragmentFactory.clearCache();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keptScoresAreUploadedOnce() throws Exception {
        // Two words read after the speaker and scored (FollowReadRecordListener keeps the score and the recording's path).
        WordSpeakManager.getInstance().saveRecord(900101, "apple", 78, 86, WordSpeakManager.getInstance().getRecordPath(900101));
        WordSpeakManager.getInstance().saveRecord(900102, "water", 60, 65, WordSpeakManager.getInstance().getRecordPath(900102));
        final int uid = UserSession.getInstance().getUid2();
        assertEquals(2, WordSpeakManager.getInstance().getWordSpeakModels(uid).size());

        upload();
        TestApp.await("the scores on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.speak.scoreOf(7112, 900101) == 86 && server.speak.scoreOf(7112, 900102) == 65;
            }
        });
        TestApp.await("the records marked uploaded", new Callable<Boolean>() {
            public Boolean call() {
                return WordSpeakManager.getInstance().getWordSpeakModels(uid) == null;
            }
        });
        // The panel shows the kept score of the word.
        assertEquals(86, (int) WordSpeakManager.getInstance().getAdjustScore(900101));
        assertEquals(-1, server.speak.scoreOf(7112, 900103));

        // Nothing left to send: the service stops without a request (a changed score would show).
        upload();
        assertEquals(86, server.speak.scoreOf(7112, 900101));
        assertEquals(null, WordSpeakManager.getInstance().getWordSpeakModels(uid));
    }

    /** Starts the upload service as the app does and runs it. */
    private void upload() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.startWordSpeakService(app);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(WordSpeakULService.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(WordSpeakULService.class, intent).create().startCommand(0, 1);
    }
}
