package com.drasato.recite.study;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.study.ReviewModelSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ReciteServer;

/** Choosing a review mode (ReviewModelSelActivity, the plan page's "去复习"): the listen mode opens ActivityListenStudy. */
@RunWith(RobolectricTestRunner.class)
public class ReviewModeTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = StudyDay.start(7105);
        // Like a phone, a media player call in the wrong state reports an error instead of failing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listenModeOpensListenStudy() throws Exception {
        ReviewModelSelActivity modes = Robolectric.buildActivity(ReviewModelSelActivity.class).setup().get();
        TestApp.click(modes, R.id.layer_listen_study_mode);
        final ActivityListenStudy listen = TestApp.next(modes, ActivityListenStudy.class);
        // The listen player shows the current book and its words with their meanings.
        TestApp.await("the book and its words", new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return StudyDay.shows(listen.getWindow().getDecorView(), "日常词汇小册")
                        && StudyDay.shows(listen.getWindow().getDecorView(), "n. 水");
            }
        });
    }
}
