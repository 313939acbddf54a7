/*
 * Starts a server with StudyDay.start(7106) before each test and stops it after, then opens the
 * calendar review and taps the word's sound button. The test first waits for the button's image to
 * hold a running TimedAnimationDrawable with three frames. It then waits for that drawable to be
 * replaced, which marks the end of the cycle. The image helper finds the ImageView to watch with a
 * depth-first search for the first visible ImageView under the button.
 */
package com.drasato.recite.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.study.CalendarReviewActivity;
import com.drasato.recite.android.ui.views.widget.TimedAnimationDrawable;
import com.drasato.recite.study.StudyDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/** The calendar review's sound button: the frame animation (TimedAnimationDrawable) while a word's sound plays. */
@RunWith(RobolectricTestRunner.class)
public class SoundButtonTest {
    /**
     * A new server is started for each test and stopped in tearDown, so each test's review talks
     * to its own server.
     */
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7106);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An English-to-Chinese question's sound button: the served sound plays under one cycle of frames, then the button rests. */
    @Test
    public void soundButtonAnimatesOneCycle() throws Exception {
        final CalendarReviewActivity review = CalendarReview.open();
        // As installed, the settings ask review words English to Chinese: the word with its sound button.
        assertEquals(View.VISIBLE, review.findViewById(R.id.word_sound).getVisibility());
        // The image is taken before the tap, and the waits below read its drawable, so they follow
        // this one ImageView as its drawable is swapped.
        final ImageView image = image(review.findViewById(R.id.word_sound));
        MeTab.tap(review.findViewById(R.id.word_sound));
        TestApp.await("the playing frames", new Callable<Boolean>() {
            public Boolean call() {
                // Both checks must hold: the drawable must be the timed kind and already started,
                // not just set on the image.
                return image.getDrawable() instanceof TimedAnimationDrawable && ((AnimationDrawable) image.getDrawable()).isRunning();
            }
        });
        assertEquals(3, ((AnimationDrawable) image.getDrawable()).getNumberOfFrames());
        TestApp.await("the end of the cycle", new Callable<Boolean>() {
            public Boolean call() {
                // The cycle counts as over once the image's drawable is anything other than a
                // TimedAnimationDrawable.
                return !(image.getDrawable() instanceof TimedAnimationDrawable);
            }
        });
    }

    private static ImageView image(View root) {
        return find(root, ImageView.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type) {
        // Visibility is checked on the view itself only, not on its parents; an invisible match is
        // passed over and the search goes on.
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
        // The result is null when no visible view of the type lies under root.
        return null;
    }
}
