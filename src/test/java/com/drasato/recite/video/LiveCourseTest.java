package com.drasato.recite.video;

import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.ActivityEditText;
import com.drasato.recite.android.ui.activity.lestudy.VideoMainActivity;
import com.drasato.recite.more.MeTab;
import com.widget.Interface.RoomParams;
import com.widget.KooLiveVerMainActivity;
import com.widget.KooMainActivity;
import com.widget.KooVodMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A live course (KooliveDetailActivity, from the video home's live tab): its chapters, entering it, a chapter's classroom, a comment. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {
    private static final int UID = 7503;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        // a user with a phone bound: the pay buttons send visitors to bind a phone first
        TestApp.login(server, UID, "13900007503");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The live course's page: its row on the video home's live tab (KooLiveListFragment, KOO_LIVE_LIST) opens it. */
    static KooliveDetailActivity open(String name) throws Exception {
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        TestApp.awaitText(home, name);
        MeTab.tap(home, name);
        return TestApp.next(home, KooliveDetailActivity.class);
    }

    /** Leaves a classroom as a user does: its back arrow, then the dialog's 退出教室 (the room closes a moment later). */
    static void leave(final android.app.Activity room) throws Exception {
        MeTab.tap(room.findViewById(R.id.topbar_left));
        MeTab.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.exitclass_btn));
        TestApp.await("the classroom to close", room::isFinishing);
    }

    @Test
    public void entersAFreeCourseAndItsClassroom() throws Exception {
        final KooliveDetailActivity detail = open("口语公开课");
        assertEquals(202, detail.getIntent().getIntExtra("kooLiveId", 0));
        TestApp.awaitText(detail, "第1讲");
        // not bought yet: the chapter rows carry no status and take no click
        assertNull(TestApp.findText(detail.getWindow().getDecorView(), "进入直播"));
        MeTab.tap(detail.findViewById(R.id.video_status));
        MeTab.tap(TestApp.awaitText(detail, "进入直播"));
        assertTrue(server.pay.owns(UID, "1202"));
        // QUERYLECIAPPPARAMS answers the room (product + chapter), and RoomUtils opens the live classroom with it
        KooMainActivity room = TestApp.next(detail, KooMainActivity.class);
        assertEquals("20220201", ((RoomParams) room.getIntent().getSerializableExtra(RoomParams.SERIAL_KEY)).classId);
        // the classroom connects, logs in (GetFlexVerRs, UserRs) and enters the class (EnableEnter: class on,
        // board + teacher info), and stays open
        TestApp.await("the class entered", new Callable<Boolean>() {
            public Boolean call() {
                return com.renlania.model.ClassConfig.classStatus == 1 && com.renlania.model.ClassConfig.classMediaType == 1;
            }
        });
        assertTrue(!room.isFinishing());
        leave(room);
        MeTab.tap(TestApp.awaitText(detail, "观看回放"));
        leave(TestApp.next(detail, KooVodMainActivity.class));
        // an entered course takes comments: the editor sends KOO_LIVE_ADDCOMMENT, the server lists it with the course
        MeTab.tap(detail.findViewById(R.id.video_comment), "评论");
        ActivityEditText edit = TestApp.next(detail, ActivityEditText.class);
        ((android.widget.EditText) edit.findViewById(R.id.contentEd)).setText("直播很棒");
        TestApp.tap(edit.findViewById(R.id.sendTv));
        TestApp.await("the comment on the server", new Callable<Boolean>() {
            public Boolean call() {
                return server.video.comments("koo202").size() == 1;
            }
        });
        assertEquals("直播很棒", server.video.comments("koo202").get(0).get("content"));
        // the course opened again lists it on its comment tab (KOO_LIVE_COMMENT_LIST)
        KooliveDetailActivity again = open("口语公开课");
        TestApp.awaitText(again, "直播很棒");
        // with the minute it was made (yyyy-MM-dd HH:mm)
        String made = String.valueOf(((android.widget.TextView) again.findViewById(R.id.tv_create_time)).getText());
        assertTrue(made, made.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void anEnrolledBigClassOpensTheVerticalClassroom() throws Exception {
        // 四级冲刺直播课 is bought; its rooms are big classes (QUERYLECIAPPPARAMS liveType 1)
        server.pay.enrol(UID, "1201");
        KooliveDetailActivity detail = open("四级冲刺直播课");
        MeTab.tap(TestApp.awaitText(detail, "进入直播"));
        final KooLiveVerMainActivity room = TestApp.next(detail, KooLiveVerMainActivity.class);
        assertEquals("20120101", ((RoomParams) room.getIntent().getSerializableExtra(RoomParams.SERIAL_KEY)).classId);
        // it connects and shows its panels (chat, likes, the teacher), and stays open
        TestApp.awaitText(room, "只看老师");
        TestApp.awaitText(room, "发送");
        assertTrue(!room.isFinishing());
    }

    /** A classroom's callback action broadcast from outside the app (here one with no extras) leaves each classroom open. */
    @Test
    public void theClassroomsTakeNoCallbackBroadcastFromOutside() throws Exception {
        KooMainActivity room = LiveClassChatTest.enterClass();
        fromOutside("com.koo.appservercallback");
        assertTrue(!room.isFinishing());
        leave(room);
        KooliveDetailActivity detail = open("口语公开课");
        MeTab.tap(TestApp.awaitText(detail, "观看回放"));
        KooVodMainActivity replay = TestApp.next(detail, KooVodMainActivity.class);
        fromOutside("com.koo.appservercallback_vod");
        assertTrue(!replay.isFinishing());
        leave(replay);
        KooLiveVerMainActivity bigClass = LiveClassChatTest.enterBigClass(server, UID);
        fromOutside("com.koo.appservercallback");
        assertTrue(!bigClass.isFinishing());
    }

    /** A broadcast with the action and no extras, sent through the system as another installed app sends it. */
    private static void fromOutside(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void paidCourseGoesToThePayScreenUnpaid() throws Exception {
        KooliveDetailActivity detail = open("四级冲刺直播课");
        TestApp.awaitText(detail, "第1讲");
        MeTab.tap(detail.findViewById(R.id.video_status));
        LeciPayActivity pay = TestApp.next(detail, LeciPayActivity.class);
        assertEquals("4", pay.getIntent().getStringExtra("type"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(server.pay.lastOrderOf(UID, "1201")));
        assertNull(TestApp.findText(detail.getWindow().getDecorView(), "进入直播"));
    }
}
