package com.drasato.recite.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.activity.study.WordDetailActivity;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exercise views (WordExerciseBaseView with AnswerTextView, TestWordView's choice view) on the calendar review of learnt words. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseViewsTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7105);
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

    /**
     * The calendar review asks each learnt word again in AnswerTextView (TestWordView's choice view): a wrong
     * choice opens the word's detail page, a right one moves on, and after the last word the review closes.
     */
    @Test
    public void reviewAsksEachWordUntilDone() throws Exception {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (ImportWordModel word : DeckService.getInstance().getImportWords(9001)) {
            ids.add(word.getWordId());
        }
        Intent intent = new Intent().putIntegerArrayListExtra("ids", ids).putExtra("deck_id", 9001);
        final CalendarReviewActivity review = Robolectric.buildActivity(CalendarReviewActivity.class, intent).setup().get();
        boolean wrongDone = false;
        int asked = 0;
        TestApp.await("the first question", new Callable<Boolean>() {
            public Boolean call() {
                return review.findViewById(R.id.text_tv1) != null;
            }
        });
        while (!review.isFinishing() && asked < 6) {
            final View asking = review.findViewById(R.id.text_tv1);
            String meaning = MEANINGS.get(((TextView) review.findViewById(R.id.word)).getText().toString());
            View choice = null;
            for (int id : new int[]{R.id.text_tv1, R.id.text_tv2, R.id.text_tv3, R.id.text_tv4}) {
                boolean right = String.valueOf(((TextView) review.findViewById(id)).getText()).contains(meaning);
                // The first word is answered wrong, the others right.
                if (right == wrongDone) {
                    choice = review.findViewById(id);
                }
            }
            while (!choice.hasOnClickListeners() && choice.getParent() instanceof View) {
                choice = (View) choice.getParent();
            }
            assertTrue(choice.performClick());
            frames(review.getWindow().getDecorView());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            frames(review.getWindow().getDecorView());
            if (!wrongDone) {
                Intent detail = shadowOf(review).getNextStartedActivity();
                assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
                wrongDone = true;
            }
            asked++;
            TestApp.await("the next question", new Callable<Boolean>() {
                public Boolean call() {
                    return review.isFinishing() || review.findViewById(R.id.text_tv1) != asking;
                }
            });
        }
        assertTrue(review.isFinishing());
        assertEquals(5, asked);
        assertEquals(review.getString(R.string.calendar_review_finish), TestApp.toast());
    }

    /** A screen frame for the view animations under view: each one advances to the clock's time (and ends when due). */
    private static void frames(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frames(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static final Map<String, String> MEANINGS = new HashMap<String, String>();
    static {
        MEANINGS.put("apple", "苹果");
        MEANINGS.put("water", "水");
        MEANINGS.put("happy", "快乐的");
        MEANINGS.put("read", "阅读");
        MEANINGS.put("friend", "朋友");
    }
}
