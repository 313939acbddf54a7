package com.drasato.recite.video;

import android.content.Intent;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.widget.Interface.RoomParams;
import com.widget.KooMainActivity;
import com.widget.KooVodMainActivity;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A live course (KooliveDetailActivity as openKooLive opens it): its chapters, entering it, and a chapter's classroom. */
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

    /** The live course's page as ActivityNavigator.openKooLive opens it. */
    static KooliveDetailActivity open(int kooLiveId) {
        ActivityNavigator.openKooLive(RuntimeEnvironment.getApplication(), kooLiveId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(KooliveDetailActivity.class, intent).setup().get();
    }

    @Test
    public void entersAFreeCourseAndItsClassroom() throws Exception {
        final KooliveDetailActivity detail = open(202);
        TestApp.awaitText(detail, "第1讲");
        // not bought yet: the chapter rows carry no status and take no click
        assertNull(TestApp.findText(detail.getWindow().getDecorView(), "进入直播"));
        TestApp.click(detail, R.id.video_status);
        TestApp.clickText(detail, "进入直播");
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
        TestApp.clickText(detail, "观看回放");
        TestApp.next(detail, KooVodMainActivity.class);
    }

    @Test
    public void paidCourseGoesToThePayScreenUnpaid() throws Exception {
        KooliveDetailActivity detail = open(201);
        TestApp.awaitText(detail, "第1讲");
        TestApp.click(detail, R.id.video_status);
        LeciPayActivity pay = TestApp.next(detail, LeciPayActivity.class);
        assertEquals("4", pay.getIntent().getStringExtra("type"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(server.pay.lastOrderOf(UID, "1201")));
        assertNull(TestApp.findText(detail.getWindow().getDecorView(), "进入直播"));
    }
}
