package com.drasato.recite.video;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.ActivityEditText;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.share.OtherShareActivity;
import com.drasato.recite.android.ui.fragment.main.MainFragmentFactory;
import com.drasato.recite.android.ui.views.widget.SuperVideoView.SuperPlayer;
import com.drasato.recite.dbsync.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a course (VideoPlayActivity from the 乐学 tab's course grid, or as ActivityNavigator.openVideoPlay opens it): trial play, share, buy, comment. */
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
        return controller(courseId, isWord, productId, type).get();
    }

    static org.robolectric.android.controller.ActivityController<VideoPlayActivity> controller(int courseId, boolean isWord, int productId, String type) {
        ActivityNavigator.openVideoPlay(RuntimeEnvironment.getApplication(), courseId, isWord, productId, type, false, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }

    /** The main screen's 乐学 tab (HappyLearnFragment): its grid lists every course (LEARNING_video_videoset type 0); a row opens its player. */
    static VideoPlayActivity fromHappyLearn(final String title) throws Exception {
        MainFragmentFactory.clearCache();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a user without a word book is sent to choose one first (left unopened: the course is on the main screen)
        for (int i = 0; i < 20 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }
        MeTab.firstLook(main);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        // the grid is scrolled to the course's row, as a user scrolls it
        TestApp.await("\"" + title + "\" on 乐学", () -> MeTab.inSight(main.getWindow().getDecorView(), title) != null);
        MeTab.tap(main, title);
        return TestApp.next(main, VideoPlayActivity.class);
    }

    @Test
    public void playsTheTrialVideoAndBuysUnpaid() throws Exception {
        final VideoPlayActivity play = fromHappyLearn("四级核心词汇精讲");
        assertEquals(101, play.getIntent().getIntExtra("id", 0));
        TestApp.awaitText(play, "第一讲 词根与词缀");
        // 免费试听: the trial video plays from the served address, and the play is counted
        MeTab.tap(play.findViewById(R.id.free_listen));
        final SuperPlayer player = (SuperPlayer) play.findViewById(R.id.courseVideoView);
        TestApp.await("the trial video to play", new Callable<Boolean>() {
            public Boolean call() {
                return player.getUrl() != null && server.video.plays(10101) == 1;
            }
        });
        assertTrue(player.getUrl(), player.getUrl().endsWith("/files/video/course.mp4"));
        MeTab.layOut(player); // the player on the page at its size
        // 分享: the share screen on the course's page
        MeTab.tap(play.findViewById(R.id.share1));
        Intent share = shadowOf(play).getNextStartedActivity();
        assertEquals(OtherShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("url"), share.getStringExtra("url").endsWith("/payshare/share.html?videoCourseId=101"));
        assertTrue(share.getStringExtra("content").contains("《四级核心词汇精讲》"));
        // 立即报名 on a paid course: a waiting order, and the pay screen for it
        MeTab.tap(play.findViewById(R.id.video_status));
        LeciPayActivity pay = TestApp.next(play, LeciPayActivity.class);
        assertEquals("3", pay.getIntent().getStringExtra("type"));
        String order = server.pay.lastOrderOf(UID, "1101");
        assertEquals(order, pay.getIntent().getStringExtra("orderId"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(order));
        assertFalse(server.pay.owns(UID, "1101"));
        // back from the pay screen (its back arrow, then 取消订单), 返回 leaves the page
        MeTab.tap(pay.findViewById(R.id.back));
        MeTab.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), pay.getString(R.string.cancel_order));
        MeTab.tap(play.findViewById(R.id.backIv1));
        assertTrue(play.isFinishing());
    }

    @Test
    public void entersAFreeCourseAndComments() throws Exception {
        final VideoPlayActivity play = open(102, true, 1102, "1");
        TestApp.awaitText(play, "每日口语十分钟");
        assertEquals(View.GONE, play.findViewById(R.id.video_comment).getVisibility());
        TestApp.tap(play.findViewById(R.id.video_status));
        TestApp.await("the course to be entered", new Callable<Boolean>() {
            public Boolean call() {
                return server.pay.owns(UID, "1102") && play.findViewById(R.id.video_comment).getVisibility() == View.VISIBLE;
            }
        });
        // entered: 立即报名 and 免费试看 leave with the bottom bar
        assertFalse(play.findViewById(R.id.video_status).isShown());
        assertFalse(play.findViewById(R.id.video_free).isShown());
        // the bar says 评论, and a tap on it opens the comment editor
        MeTab.tap(play.findViewById(R.id.video_comment), "评论");
        ActivityEditText edit = TestApp.next(play, ActivityEditText.class);
        // its field takes the window's width and says what it is for
        EditText field = (EditText) edit.findViewById(R.id.contentEd);
        MeTab.tap(field);
        assertEquals(field.getRootView().getWidth(), field.getWidth());
        assertEquals("写下你的评论", String.valueOf(field.getHint()));
        field.setText("讲得很清楚");
        MeTab.tap(edit.findViewById(R.id.sendTv));
        TestApp.await("the comment on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.video.comments("102").size() == 1;
            }
        });
        assertEquals("讲得很清楚", server.video.comments("102").get(0).get("content"));
        TestApp.await("评论成功", () -> "评论成功".equals(TestApp.toast()));
        // the course opened again lists it on its comment tab (VideoCommentFragment)
        final VideoPlayActivity again = open(102, true, 1102, "1");
        MeTab.tap(again, "评论");
        TestApp.await("the comment on the comment tab", new Callable<Boolean>() {
            public Boolean call() {
                return MeTab.inSight(again.getWindow().getDecorView(), "讲得很清楚") != null;
            }
        });
        assertTrue(edit.isFinishing());
    }

    /** A full first page of 20 comments: scrolled to its end, the next page (none) leaves the comments listed. */
    @Test
    public void anEmptyNextPageKeepsTheComments() throws Exception {
        final VideoPlayActivity play = open(102, true, 1102, "1");
        TestApp.awaitText(play, "每日口语十分钟");
        TestApp.tap(play.findViewById(R.id.video_status));
        TestApp.await("the course to be entered", () -> play.findViewById(R.id.video_comment).getVisibility() == View.VISIBLE);
        for (int i = 1; i <= 20; i++) {
            MeTab.tap(play.findViewById(R.id.video_comment), "评论");
            ActivityEditText edit = TestApp.next(play, ActivityEditText.class);
            ((EditText) edit.findViewById(R.id.contentEd)).setText("第" + i + "条");
            MeTab.tap(edit.findViewById(R.id.sendTv));
            final int sent = i;
            TestApp.await("comment " + sent + " on the server", () -> server.video.comments("102").size() == sent);
        }
        final VideoPlayActivity again = open(102, true, 1102, "1");
        final View page = again.getWindow().getDecorView();
        MeTab.tap(again, "评论");
        TestApp.await("the newest comment", () -> MeTab.inSight(page, "第20条") != null);
        // scrolled down to the oldest, the list asks for the next page
        assertTrue(MeTab.inSight(page, "第1条") != null);
        TestApp.await("the next page's answer", () -> !TestApp.requestPending("/comment/list"));
        assertTrue(MeTab.inSight(page, "第1条") != null);
    }
}
