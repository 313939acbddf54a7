package com.drasato.recite.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calendar review's sound button: the frame animation (TimedAnimationDrawable) while a word's sound plays. */
@RunWith(RobolectricTestRunner.class)
public class SoundButtonTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7106);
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

    /** An English-to-Chinese question's sound button: the served sound plays under one cycle of frames, then the button rests. */
    @Test
    public void soundButtonAnimatesOneCycle() throws Exception {
        final CalendarReviewActivity review = open();
        // As installed, the settings ask review words English to Chinese: the word with its sound button.
        assertEquals(View.VISIBLE, review.findViewById(R.id.word_sound).getVisibility());
        final ImageView image = image(review.findViewById(R.id.word_sound));
        TestApp.click(review, R.id.word_sound);
        TestApp.await("the playing frames", new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() instanceof TimedAnimationDrawable && ((AnimationDrawable) image.getDrawable()).isRunning();
            }
        });
        assertEquals(3, ((AnimationDrawable) image.getDrawable()).getNumberOfFrames());
        TestApp.await("the end of the cycle", new Callable<Boolean>() {
            public Boolean call() {
                return !(image.getDrawable() instanceof TimedAnimationDrawable);
            }
        });
    }

    private CalendarReviewActivity open() throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ImportWordModel word : DeckService.getInstance().getImportWords(9001)) {
            ids.add(word.getWordId());
        }
        Intent intent = new Intent().putIntegerArrayListExtra("ids", ids).putExtra("deck_id", 9001);
        final CalendarReviewActivity review = Robolectric.buildActivity(CalendarReviewActivity.class, intent).setup().get();
        TestApp.await("the first question", () -> review.findViewById(R.id.master).isEnabled());
        return review;
    }

    private static ImageView image(View root) {
        return find(root, ImageView.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
