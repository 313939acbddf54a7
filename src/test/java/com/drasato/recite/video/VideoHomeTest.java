package com.drasato.recite.video;

import android.support.v4.view.ViewPager;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.ActivityTeacherDetail;
import com.drasato.recite.android.ui.activity.lestudy.VideoMainActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import android.content.Intent;
import android.webkit.WebView;

import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.more.MeTab;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video home (VideoMainActivity, opened by an H5 page's 乐学视频 through the JS bridge): live, featured, speaking and column tabs from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoHomeTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7501);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsFourTabsAndOpensACourse() throws Exception {
        // the study-group H5 page (GroupActivity, as a push of go_type 5 opens it) offers 乐学视频: its script calls the bridge
        String url = DomainConfig.getInstance().getStaticUrl() + "/h5-group/index.html?userId=7501";
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("phone_groups_js_interface.leStudyVideo(false)"));
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class).putExtra("groupUrl", url)).setup().get();
        Object bridge = shadowOf((WebView) group.findViewById(R.id.webView_groups)).getJavascriptInterface("phone_groups_js_interface");
        Method leStudyVideo = bridge.getClass().getMethod("leStudyVideo", boolean.class);
        leStudyVideo.setAccessible(true);
        leStudyVideo.invoke(bridge, false);
        VideoMainActivity home = TestApp.next(group, VideoMainActivity.class);
        // tab 0: KOO_LIVE_LIST
        TestApp.awaitText(home, "四级冲刺直播课");
        ViewPager pager = (ViewPager) home.findViewById(R.id.tab_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // tabs 1-3 (their words tapped): LEARNING_video_videoset by type 2, 1, 3
        tab(home, "专项课");
        TestApp.awaitText(home, "四级核心词汇精讲");
        tab(home, "口语课");
        TestApp.awaitText(home, "每日口语十分钟");
        tab(home, "学习专栏");
        MeTab.tap(home, "考研阅读专栏");
        VideoPlayActivity play = TestApp.next(home, VideoPlayActivity.class);
        assertEquals(103, play.getIntent().getIntExtra("id", 0));
    }

    /** Taps the tab's word and lets the phone draw the frames (the host draws none itself) in which its page slides in. */
    private static void tab(VideoMainActivity home, String title) {
        MeTab.tap(home, title);
        com.drasato.recite.team.CreateTeamForm.frames(home.getWindow().getDecorView());
    }

    @Test
    public void teacherPageListsHisCourses() throws Exception {
        VideoMainActivity home = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        ActivityNavigator.openTeacherDetail(home, 1, false);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityTeacherDetail teacher = Robolectric.buildActivity(ActivityTeacherDetail.class, intent).setup().get();
        // LEARNING_video_teacherdetail, then teacherVideos: 李明 teaches the CET-4 course and the column
        TestApp.awaitText(teacher, "词汇与阅读");
        TestApp.awaitText(teacher, "四级核心词汇精讲");
        TestApp.awaitText(teacher, "考研阅读专栏");
        MeTab.tap(teacher, "四级核心词汇精讲");
        assertEquals(101, TestApp.next(teacher, VideoPlayActivity.class).getIntent().getIntExtra("id", 0));
    }
}
