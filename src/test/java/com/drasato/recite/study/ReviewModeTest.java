package com.drasato.recite.study;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ReviewMode;
import com.drasato.recite.models.model.ExamNextWordModel;
import com.drasato.recite.service.StudyScheduler;
import com.drasato.recite.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a review mode (ReviewModelSelActivity, the plan page's "去复习"): the listen mode opens ActivityListenStudy. */
@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7105);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        // Like a phone, the media player plays every sound file (a second long).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // and, like a phone, a call in the wrong state reports an error instead of failing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        assertTrue(FileUtils2.mergeBaseAssets(RuntimeEnvironment.getApplication(),
                FileUtils2.getTypedFilePath(AppConfig.baseDbName, ResourceType.DATABASE), new Handler(Looper.getMainLooper())));
        // The plan the plan screen saves for book 9001: its words imported, 5 new words a day for 30 days.
        DeckService.getInstance().importWords(DeckService.getInstance().getImportWords(9001), 9001, 0, 1);
        DeckService.getInstance().recordOperation(PlanAction.Create, 9001);
        DeckService.getInstance().saveStudyPlan(String.valueOf(System.currentTimeMillis() + 30L * 86400000L), 5, 9001, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listenModeOpensListenStudy() throws Exception {
        ReviewModelSelActivity modes = Robolectric.buildActivity(ReviewModelSelActivity.class).setup().get();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        TestApp.click(modes, R.id.layer_listen_study_mode);
        ActivityListenStudy listen = TestApp.next(modes, ActivityListenStudy.class);
        Thread.sleep(2000);
        ShadowLooper.idleMainLooper();
        // The listen player shows the current book and its words with their meanings.
        assertTrue(shows(listen.getWindow().getDecorView(), "日常词汇小册"));
        assertTrue(shows(listen.getWindow().getDecorView(), "n. 水"));
    }

    static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
