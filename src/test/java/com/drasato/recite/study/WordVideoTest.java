package com.drasato.recite.study;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.ActivityPlayWordVideo;
import com.drasato.recite.android.ui.activity.study.WordCardListActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.manager.DataUpdateManager;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.DataUpdateApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Word video: a content update (Check_Data_GET_Update) brings a video for "apple" into word_videos;
 * the word's card then shows its video row, and a tap opens ActivityPlayWordVideo playing the
 * server's clip for the word.
 */
@RunWith(RobolectricTestRunner.class)
public class WordVideoTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        File updates = File.createTempFile("updates", ".json");
        Files.write(updates.toPath(), ("{\"updates\":[{\"version\":2,\"vocabularyId\":9001,"
                + "\"videos\":[{\"id\":1,\"wordId\":900101,\"title\":\"apple\",\"duration\":5}]}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(DataUpdateApi.UPDATES_PROPERTY, updates.getAbsolutePath());
        server = ReciteServer.start();
        TestApp.login(server, 7113);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(DataUpdateApi.UPDATES_PROPERTY);
    }

    @Test
    public void updatedVideoPlaysFromTheCard() throws Exception {
        // The book's content update, as the plan page's update runs it.
        Context context = RuntimeEnvironment.getApplication();
        final boolean[] finished = new boolean[1];
        DataUpdateManager.getInstance().startUpdate(9001, new DataUpdateManager.DataUpdateListener() {
            public void showHint(String hintMsg) {
            }

            public void setStatus(int status) {
            }

            public void onSyncFinished(boolean syncDone) {
                finished[0] = syncDone;
            }
        }, context);
        TestApp.await("the content update", new Callable<Boolean>() {
            public Boolean call() {
                return finished[0];
            }
        });
        // Today's cards, "apple" first: its video row.
        android.content.Intent open = new android.content.Intent(context, WordCardListActivity.class)
                .putExtra("isWordBook", false).putExtra("isNew", true).putExtra("deck_id", 9001).putExtra("deck_create_time", "0");
        final WordCardListActivity cards = Robolectric.buildActivity(WordCardListActivity.class, open).setup().get();
        TestApp.await("the card's video row", new Callable<Boolean>() {
            public Boolean call() {
                return cards.findViewById(R.id.ll_play_video) != null && cards.findViewById(R.id.ll_play_video).isShown();
            }
        });
        TestApp.click(cards, R.id.ll_play_video);
        ActivityPlayWordVideo video = TestApp.next(cards, ActivityPlayWordVideo.class);
        assertTrue(video.getIntent().getStringExtra("urlMp4").endsWith("/files/video/course.mp4"));
        assertEquals("apple", video.getIntent().getStringExtra("word"));
        assertTrue(video.findViewById(R.id.playview).isShown());
    }
}
