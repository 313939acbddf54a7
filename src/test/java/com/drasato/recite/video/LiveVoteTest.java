package com.drasato.recite.video;

import android.view.View;
import android.widget.TableLayout;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.more.MeTab;
import com.widget.Interface.RoomParams;
import com.widget.KooMainActivity;
import com.widget.KooQuestionSelectActivity;

import org.c.c.b.a.k;
import org.c.c.c.d;
import org.c.c.c.e;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;

/**
 * A vote in the live class: the teacher's StartVoting comes over the class's signalling and the
 * classroom opens its vote screen (KooQuestionSelectActivity); the answer picked and sent (voteDecide)
 * reaches the teacher and comes back counted; the teacher's StopVoting closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVoteTest {
    private static final int UID = 7509;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID, "13900007509");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTeachersVoteOpensTheVoteScreenAndTheAnswerReachesHim() throws Exception {
        KooliveDetailActivity detail = LiveCourseTest.open("口语公开课");
        TestApp.awaitText(detail, "第1讲");
        MeTab.tap(detail.findViewById(R.id.video_status));
        MeTab.tap(TestApp.awaitText(detail, "进入直播"));
        KooMainActivity room = TestApp.next(detail, KooMainActivity.class);
        TestApp.await("the class entered", new Callable<Boolean>() {
            public Boolean call() {
                return com.renlania.model.ClassConfig.classStatus == 1;
            }
        });
        // the teacher's client in the same class
        final List<d> heard = Collections.synchronizedList(new ArrayList<d>());
        k teacher = join(room, "李老师", new e() {
            public void resultReceived(d result) {
                heard.add(result);
            }
        });
        teacher.invoke("StartVoting", new Object[]{"1"}, null);

        // a choice of A-D, nothing sent until one is picked
        KooQuestionSelectActivity vote = TestApp.next(room, KooQuestionSelectActivity.class);
        TestApp.awaitText(vote, "请作答");
        assertEquals(false, vote.findViewById(R.id.btn_submit).isEnabled());
        MeTab.tap(vote.findViewById(R.id.radio_two));
        MeTab.tap(vote.findViewById(R.id.btn_submit));
        TestApp.await("the answer at the teacher's", new Callable<Boolean>() {
            public Boolean call() {
                synchronized (heard) {
                    for (d call : heard) {
                        if ("voteDecide".equals(call.getServiceMethodName())) {
                            return Arrays.asList(call.getArguments()).subList(0, 2).equals(Arrays.asList("1", "B"));
                        }
                    }
                }
                return false;
            }
        });
        // the answer comes back counted on the screen's result
        TestApp.awaitText(vote, "共有1人作答");
        TestApp.awaitText(vote, "100%");

        // the teacher ends the vote: the screen closes
        teacher.invoke("StopVoting", new Object[]{"1"}, null);
        final KooQuestionSelectActivity shown = vote;
        TestApp.await("the vote screen closed", new Callable<Boolean>() {
            public Boolean call() {
                return shown.isFinishing();
            }
        });

        // a right-or-wrong question: two answers, the other two rows hidden
        teacher.invoke("StartVoting", new Object[]{"3"}, null);
        KooQuestionSelectActivity judge = TestApp.next(room, KooQuestionSelectActivity.class);
        TestApp.awaitText(judge, "对");
        TestApp.awaitText(judge, "错");
        assertEquals(View.GONE, judge.findViewById(R.id.radio_three).getVisibility());
        assertEquals(View.GONE, ((TableLayout) judge.findViewById(R.id.table_result)).getChildAt(3).getVisibility());
        teacher.disconnect();
    }

    /** Another client, signed in as name, joins the room's class over its signalling; what it hears goes to listener. */
    static k join(android.app.Activity room, String name, e listener) {
        Map<String, Object> login = new HashMap<String, Object>();
        login.put("ClassID", ((RoomParams) room.getIntent().getSerializableExtra(RoomParams.SERIAL_KEY)).classId);
        login.put("UserName", name);
        k client = new k();
        client.connect("127.0.0.1", 80, null, listener, new Object[]{login});
        return client;
    }
}
