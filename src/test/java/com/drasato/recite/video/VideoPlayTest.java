package com.drasato.recite.video;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.ActivityEditText;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.dbsync.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a course (VideoPlayActivity as ActivityNavigator.openVideoPlay opens it): trial play, buy, comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    private static final int UID = 7502;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // a user with a phone bound: the pay buttons send visitors to bind a phone first
        TestApp.login(server, UID, "13900007502");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The course's player as ActivityNavigator.openVideoPlay opens it. */
    static VideoPlayActivity open(int courseId, boolean isWord, int productId, String type) {
        ActivityNavigator.openVideoPlay(RuntimeEnvironment.getApplication(), courseId, isWord, productId, type, false, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheTrialVideoAndBuysUnpaid() throws Exception {
        final VideoPlayActivity play = open(101, false, 1101, "2");
        TestApp.awaitText(play, "四级核心词汇精讲");
        TestApp.awaitText(play, "第一讲 词根与词缀");
        // 免费试听: the trial video plays from the served address, and the play is counted
        TestApp.click(play, R.id.free_listen);
        final SuperPlayer player = (SuperPlayer) play.findViewById(R.id.courseVideoView);
        TestApp.await("the trial video to play", new Callable<Boolean>() {
            public Boolean call() {
                return player.getUrl() != null && server.video.plays(10101) == 1;
            }
        });
        assertTrue(player.getUrl(), player.getUrl().endsWith("/files/video/course.mp4"));
        // 立即报名 on a paid course: a waiting order, and the pay screen for it
        TestApp.click(play, R.id.video_status);
        LeciPayActivity pay = TestApp.next(play, LeciPayActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra("type"));
        String order = server.pay.lastOrderOf(UID, "1101");
        assertEquals(order, pay.getIntent().getStringExtra("orderId"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(order));
        assertFalse(server.pay.owns(UID, "1101"));
    }

    @Test
    public void entersAFreeCourseAndComments() throws Exception {
        final VideoPlayActivity play = open(102, true, 1102, "1");
        TestApp.awaitText(play, "每日口语十分钟");
        assertEquals(View.GONE, play.findViewById(R.id.video_comment).getVisibility());
        TestApp.click(play, R.id.video_status);
        TestApp.await("the course to be entered", new Callable<Boolean>() {
            public Boolean call() {
                return server.pay.owns(UID, "1102") && play.findViewById(R.id.video_comment).getVisibility() == View.VISIBLE;
            }
        });
        TestApp.click(play, R.id.video_comment);
        ActivityEditText edit = TestApp.next(play, ActivityEditText.class);
        ((EditText) edit.findViewById(R.id.contentEd)).setText("讲得很清楚");
        TestApp.click(edit, R.id.sendTv);
        TestApp.await("the comment on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.video.comments("102").size() == 1;
            }
        });
        assertEquals("讲得很清楚", server.video.comments("102").get(0).get("content"));
        assertTrue(edit.isFinishing());
    }
}
