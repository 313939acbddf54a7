/*
 * Drives a course subject's page against a local test server. Each test starts the server, logs in
 * user 7511 and opens ActivitySubject with the subject's id as the intent's "id" extra. It then
 * waits for the served texts, taps a course or 分享, and checks the screen that starts. tearDown
 * stops the server after each test, so every test gets a fresh one.
 */
package com.drasato.recite.video;

import android.content.Intent;
import android.widget.AdapterView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lestudy.ActivitySubject;
import com.drasato.recite.android.ui.activity.lestudy.VideoPlayActivity;
import com.drasato.recite.android.ui.activity.share.ActivityOtherShare;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A course subject's page (ActivitySubject, started by name with the subject's "id", as the README's start
 * command does): LEARNING_video_getvideoset gives its name and description, LEARNING_video_subjiectVideos its
 * courses; a course opens the player, 分享 the share screen with the subject's name.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectPageTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7511);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so the page sends its requests
     * before any await below.
     */
    private static ActivitySubject open(int id) {
        return Robolectric.buildActivity(ActivitySubject.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySubject.class).putExtra("id", id)).setup().get();
    }

    @Test
    public void listsTheSubjectsCoursesAndOpensOne() throws Exception {
        ActivitySubject subject = open(1);
        // The awaited course titles show the list is filled before its count is read.
        TestApp.awaitText(subject, "考试专题");
        TestApp.awaitText(subject, "备考一站齐");
        TestApp.awaitText(subject, "四级核心词汇精讲");
        TestApp.awaitText(subject, "考研阅读专栏");
        AdapterView<?> grid = (AdapterView<?>) subject.findViewById(R.id.list_view);
        // The grid holds only the two awaited courses of subject 1.
        assertEquals(2, grid.getAdapter().getCount());
        MeTab.tap(subject, "考研阅读专栏");
        // The player's "id" extra is the tapped course's id, 103, not the subject's id, 1.
        assertEquals(103, TestApp.next(subject, VideoPlayActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void shareNamesTheSubject() throws Exception {
        ActivitySubject subject = open(2);
        TestApp.awaitText(subject, "口语专题");
        TestApp.awaitText(subject, "每日口语十分钟");
        MeTab.tap(subject, "分享");
        ActivityOtherShare share = TestApp.next(subject, ActivityOtherShare.class);
        // The share text carries the subject's name inside 《》 marks.
        assertTrue(share.getIntent().getStringExtra("content").contains("《口语专题》"));
    }
}
