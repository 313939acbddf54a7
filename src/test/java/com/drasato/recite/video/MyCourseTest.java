/*
 * Drives the my-courses screen against the local test server. One test enrols the user in a video
 * course and a live course, opens the list from the Me tab, checks each row's group dialog and
 * where each row leads. The other builds the screen with nothing enrolled and goes through the
 * filter to the catalogue. Each test gets a fresh server and a signed-in UID in setUp, and the
 * server is stopped after.
 */
package com.drasato.recite.video;

import android.app.Dialog;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.android.ui.activity.lestudy.CourseSelectActivity;
import com.drasato.recite.android.ui.activity.lestudy.MyCourseActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.fragment.video.AddQQGroupDialog;
import com.drasato.recite.android.ui.fragment.video.AddWechatGroupDialog;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My courses (MyCourseActivity, from the Me page): the learning tab, its group dialogs, and the course filter. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {
    private static final int UID = 7504;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsOwnedCoursesWithTheirGroups() throws Exception {
        // Both enrolments are made on the server before any screen opens, so the list's first
        // request already returns the two courses.
        server.pay.enrol(UID, "1102");
        server.pay.enrol(UID, "1202");
        // 我 -> 我的课程
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main, main.getString(R.string.text_tv_course));
        MyCourseActivity mine = TestApp.next(main, MyCourseActivity.class);
        TestApp.awaitText(mine, "每日口语十分钟");
        TestApp.awaitText(mine, "口语公开课");
        // a video course's notice opens its QQ group, a live course's its WeChat QR code
        MeTab.tap(TestApp.awaitText(mine, "加入课程QQ群"));
        // getLatestDialog returns the dialog opened by the tap just before. The QQ dialog is
        // closed with its cancel button before the next notice is tapped, so the next latest
        // dialog is the WeChat one.
        Dialog qq = ShadowDialog.getLatestDialog();
        assertTrue(qq instanceof AddQQGroupDialog);
        assertNotNull(TestApp.findText(qq.getWindow().getDecorView(), "600102"));
        MeTab.tap(qq.findViewById(R.id.iv_add_qq_cancel));
        MeTab.tap(TestApp.awaitText(mine, "扫码加入直播课微信群"));
        Dialog wechat = ShadowDialog.getLatestDialog();
        assertTrue(wechat instanceof AddWechatGroupDialog);
        MeTab.tap(wechat.findViewById(R.id.iv_add_wechat_cancel));
        // a row opens its course: a video course plays, a live course shows its detail
        MeTab.tap(TestApp.awaitText(mine, "每日口语十分钟"));
        VideoPlayActivity play = TestApp.next(mine, VideoPlayActivity.class);
        // The video course's row (enrolment 1102) hands the player course id 102.
        assertEquals(102, play.getIntent().getIntExtra("id", 0));
        // Back from the player first, so the next awaitText searches the list again rather than
        // the player.
        MeTab.tap(play.findViewById(R.id.backIv1));
        // An enrolled live course opens its detail page. "进入直播" appears there only for an owned
        // course.
        MeTab.tap(TestApp.awaitText(mine, "口语公开课"));
        // an owned live course opens with its chapters open, whichever of its two requests answers first
        TestApp.awaitText(TestApp.next(mine, KooliveDetailActivity.class), "进入直播");
    }

    @Test
    public void filterListsTheCatalog() throws Exception {
        // Built directly with no enrolment, so the list shows its empty-state text before the
        // filter button is tapped.
        MyCourseActivity mine = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        TestApp.awaitText(mine, mine.getString(R.string.no_learning_course_data));
        MeTab.tap(mine.findViewById(R.id.right_image2));
        CourseSelectActivity filter = TestApp.next(mine, CourseSelectActivity.class);
        TestApp.awaitText(filter, "四级核心词汇精讲");
        TestApp.awaitText(filter, "考研阅读专栏");
        MeTab.tap(TestApp.awaitText(filter, "每日口语十分钟"));
        // A catalogue row opens the player with the same id 102 even though this user owns
        // nothing.
        assertEquals(102, TestApp.next(filter, VideoPlayActivity.class).getIntent().getIntExtra("id", 0));
    }
}
