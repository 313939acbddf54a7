package com.drasato.recite.study;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.dictionary.StoryActivity;
import com.drasato.recite.android.ui.activity.groups.GroupActivity;
import com.drasato.recite.android.ui.activity.lestudy.PromotionActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoMainActivity;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.listenstudy.ActivityListenStudy;
import com.drasato.recite.android.ui.activity.study.ToolsActivity;
import com.drasato.recite.game.activity.GameLevelChoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study tools screen (ToolsActivity, started by name: nothing in the build opens it): the banner pages are the
 * server's courses (a tap opens the course), the promotion entry shows while a campaign runs, and each row opens its
 * tool: 视频讲座, 听力学习, 图片故事, 学习小组, 单词挑战; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private ReciteServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerAndRowsOpenTheirTools() throws Exception {
        server = StudyDay.start(7307);
        org.robolectric.android.controller.ActivityController<ToolsActivity> screen = Robolectric.buildActivity(ToolsActivity.class).setup();
        final ToolsActivity tools = screen.get();
        StudyDay.tapGuideAway();
        final ViewPager banner = (ViewPager) tools.findViewById(R.id.home_viewpager);
        // The server ships three courses.
        TestApp.await("the banner's pages", () -> banner.getAdapter().getCount() == 3);
        TestApp.await("the promotion entry", () -> tools.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tools.findViewById(R.id.pagerIndicators).getVisibility());

        banner.setCurrentItem(0, false);
        View page = banner.getChildAt(0);
        MeTab.tap(page);
        Intent course = shadowOf(tools).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), course.getComponent().getClassName());

        MeTab.tap(tools.findViewById(R.id.bannerLayout));
        assertEquals(PromotionActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

        String[] rows = {"视频讲座", "听力学习", "图片故事", "学习小组"};
        Class<?>[] opens = {VideoMainActivity.class, ActivityListenStudy.class, StoryActivity.class, GroupActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestApp.awaitText(tools, rows[i]);
            MeTab.tap(tools, rows[i]);
            Intent next = shadowOf(tools).getNextStartedActivity();
            assertEquals(rows[i], opens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
        // 单词挑战: the word game of the plan's book, its levels made on the first start.
        TestApp.awaitText(tools, "单词挑战");
        MeTab.tap(tools, "单词挑战");
        TestApp.await("the game's levels", () -> shadowOf(tools).peekNextStartedActivity() != null);
        assertEquals(GameLevelChoiceActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        // Back closes the screen; destroyed, it no longer takes the book-change broadcast.
        tools.onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.drasato.reciteword.isCurrent")));
    }
}
