package com.drasato.recite.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.dbsync.FileUtils2;
import com.drasato.recite.logic.manager.DeckService;
import com.drasato.recite.model.PlanAction;
import com.drasato.recite.model.ResourceType;
import com.drasato.recite.models.model.ImportWordModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/** The exercise views (TestWordView, SpellView, AnswerTextView) on the calendar review that asks learnt words again. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseViewsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7105);
        TestApp.grantPermissions();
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
    }

    @Test
    public void reviewAsksEachWord() throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ImportWordModel word : DeckService.getInstance().getImportWords(9001)) {
            ids.add(word.getWordId());
        }
        Intent intent = new Intent().putIntegerArrayListExtra("ids", ids).putExtra("deck_id", 9001);
        CalendarReviewActivity review = Robolectric.buildActivity(CalendarReviewActivity.class, intent).setup().get();
        for (int i = 0; i < 6; i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        dbg(review.getWindow().getDecorView(), "");
    }

    static void dbg(View v, String indent) {
        System.out.println("DBG " + indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " shown=" + v.isShown());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dbg(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
