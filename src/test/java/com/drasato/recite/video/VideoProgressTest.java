package com.drasato.recite.video;

import android.widget.VideoView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course video's place is kept on the phone: leaving the player keeps it, the next play of that video starts there. */
@RunWith(RobolectricTestRunner.class)
public class VideoProgressTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7509, "13900007509");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 免费试听 on the course's player; returns the player's video view once the platform has it prepared. */
    private static VideoView playTrial(final VideoPlayActivity play) throws Exception {
        TestApp.awaitText(play, "第一讲 词根与词缀");
        MeTab.tap(play.findViewById(R.id.free_listen));
        final SuperPlayer player = (SuperPlayer) play.findViewById(R.id.courseVideoView);
        TestApp.await("the trial video", new Callable<Boolean>() {
            public Boolean call() {
                return player.getUrl() != null;
            }
        });
        VideoView video = (VideoView) player.getChildAt(0);
        shadowOf(video).getOnPreparedListener().onPrepared(null); // the platform: the stream is ready
        return video;
    }

    @Test
    public void leavingThePlayerKeepsThePlaceAndTheNextPlayStartsThere() throws Exception {
        ActivityController<VideoPlayActivity> first = VideoPlayTest.controller(101, false, 1101, "2");
        VideoView video = playTrial(first.get());
        assertEquals(0, video.getCurrentPosition()); // nothing kept yet: from the start
        video.seekTo(42000); // watched to 0:42
        first.pause().stop().destroy();

        VideoView again = playTrial(VideoPlayTest.controller(101, false, 1101, "2").get());
        assertEquals(42000, again.getCurrentPosition());
        assertTrue(TestApp.toast(), TestApp.toast().startsWith("系统发现播放到"));
    }
}
