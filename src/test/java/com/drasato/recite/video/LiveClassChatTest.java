package com.drasato.recite.video;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.koolive.KooliveDetailActivity;
import com.drasato.recite.more.MeTab;
import com.melmenix.ChatMessage;
import com.renlania.model.ClassConfig;
import com.widget.Interface.RoomParams;
import com.widget.KooLiveVerMainActivity;
import com.widget.KooMainActivity;
import com.widget.KooWhiteBFullSActivity;

import org.c.c.b.a.k;
import org.c.c.c.d;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live classroom after entering: it asks for the board's documents, the chat so far and the room's
 * info (its title shows in the top bar), and a chat message typed and sent (SendChat) comes back from the
 * class's signalling to everyone in the room (ChatBC) and shows in the chat list as the user's own, its
 * row on the phone's screen; the handshake's answer stops the login timer, so the room stays past it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassChatTest {
    private static final int UID = 7507;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID, "13900007507");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The free course's classroom, opened from its course page and entered, its laid-out window focused. */
    static KooMainActivity enterClass() throws Exception {
        KooliveDetailActivity detail = LiveCourseTest.open("口语公开课");
        TestApp.awaitText(detail, "第1讲");
        MeTab.tap(detail.findViewById(R.id.video_status));
        MeTab.tap(TestApp.awaitText(detail, "进入直播"));
        final KooMainActivity room = TestApp.next(detail, KooMainActivity.class);
        // entered: this room's title shows (GetRoomInfoRs, answered after its entry EnableEnter was handled, so
        // it is connected and in the class), the class on; ClassConfig.classStatus alone may be an earlier room's
        TestApp.await("the class entered", new Callable<Boolean>() {
            public Boolean call() {
                return "口语公开课 第1讲".equals(String.valueOf(((TextView) room.findViewById(R.id.topbar_middle)).getText()))
                        && com.renlania.model.ClassConfig.classStatus == 1;
            }
        });
        // the laid-out window gains focus, as on a phone (the host's setup gives none): the room sizes its chat pager to 3/4 of the scroll area
        room.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        return room;
    }

    @Test
    public void theRoomShowsItsTitleAndTheChatItsMessage() throws Exception {
        final KooMainActivity room = enterClass();
        final long entered = System.currentTimeMillis(); // after connecting, when the login timer was armed
        // GetRoomInfoRs: the chapter's title in the top bar
        TestApp.await("the room's title", new Callable<Boolean>() {
            public Boolean call() {
                return "口语公开课 第1讲".equals(String.valueOf(((TextView) room.findViewById(R.id.topbar_middle)).getText()));
            }
        });
        // the chat list's own rows (the list wraps them with its header and footer)
        final ListAdapter chat = ((HeaderViewListAdapter) ((ListView) room.findViewById(R.id.listview_chat)).getAdapter()).getWrappedAdapter();
        // nobody has said anything in this class yet (the list holds the room's own notices only)
        for (int i = 0; i < chat.getCount(); i++) {
            assertTrue(!"老师好".equals(((ChatMessage) chat.getItem(i)).getContent()));
        }

        // typed in the input bar under the room's scroll area and sent with its 发送, touched where laid out
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("老师好");
        tapSend(room);
        TestApp.await("the message back in the chat list", new Callable<Boolean>() {
            public Boolean call() {
                int n = chat.getCount();
                return n > 0 && "老师好".equals(((ChatMessage) chat.getItem(n - 1)).getContent());
            }
        });
        assertEquals("", String.valueOf(((EditText) room.findViewById(R.id.edt_sendMsg)).getText()));
        // its row shows in the chat pager, on the phone's screen
        TestApp.await("the message's row on screen", new Callable<Boolean>() {
            public Boolean call() {
                TextView row = TestApp.findText(room.findViewById(R.id.listview_chat), "老师好");
                return row != null && row.getGlobalVisibleRect(new Rect());
            }
        });
        // the handshake's answer stopped the 20 s login timer (a java.util.Timer, on the wall clock):
        // past it, the room stays open
        TestApp.await("the login timer's 20 s", new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > entered + 21000;
            }
        });
        assertTrue(!room.isFinishing());
        sendAgain(room);
        // the whiteboard's full-screen button opens the board full screen
        MeTab.tap(room.findViewById(R.id.wb_FullScreenBtn));
        KooWhiteBFullSActivity board = TestApp.next(room, KooWhiteBFullSActivity.class);
        assertTrue(!board.isFinishing());
    }

    /** With 弹幕 turned on in the top bar, a chat line back from the room (ChatBC) flies over the classroom as a barrage. */
    @Test
    public void theClassroomFliesTheChatAsABarrage() throws Exception {
        final KooMainActivity room = enterClass();
        MeTab.tap(room.findViewById(R.id.topbar_right));
        // the tap closed the send panel: the pre-send box brings it back
        MeTab.tap(room.findViewById(R.id.edt_preSendMsg));
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("大家好");
        tapSend(room);
        TestApp.await("the message back in the chat list", () -> TestApp.findText(room.findViewById(R.id.listview_chat), "大家好") != null);
        assertTrue("the line flying as a barrage", TestApp.findText(room.findViewById(R.id.Barrage_layout), "大家好") != null);
    }

    /**
     * With 弹幕 on, a line a classmate says in the room (ChatBC) while the board is full screen flies over the board, and
     * is still flying a moment later (its flight takes 8 s).
     */
    @Test
    public void theFullScreenBoardFliesTheChatAsABarrage() throws Exception {
        final KooMainActivity room = enterClass();
        if (!ClassConfig.danmuEnabled) { // 弹幕 stays as an earlier room left it
            MeTab.tap(room.findViewById(R.id.topbar_right));
        }
        MeTab.tap(room.findViewById(R.id.wb_FullScreenBtn));
        final KooWhiteBFullSActivity board = TestApp.next(room, KooWhiteBFullSActivity.class);
        board.getWindow().getDecorView().dispatchWindowFocusChanged(true); // focused, as on a phone: it takes the room's barrages
        // frames come at the clock's pace, as on a phone (not run ahead while an animation plays)
        ShadowChoreographer.setPaused(true);
        // a classmate's client in the same class says a line
        k classmate = LiveVoteTest.join(room, "王同学", null);
        classmate.invoke("SendChat", new Object[]{Collections.singletonMap("chatMsg", "同学们好")}, null);
        TestApp.await("the line over the board", () -> TestApp.findText(board.findViewById(R.id.wBarrage_layout), "同学们好") != null);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue("the line still flying", TestApp.findText(board.findViewById(R.id.wBarrage_layout), "同学们好") != null);
        classmate.disconnect();
    }

    private static long lastSend;

    /** 发送 tapped where laid out, 2 s after the last send in this app (the rooms take one message per 2 s, any room). */
    static void tapSend(Activity room) throws Exception {
        TestApp.await("2 s after the last send", () -> System.currentTimeMillis() > lastSend + 2000);
        MeTab.tap(room.findViewById(R.id.btn_sendMsg));
        lastSend = System.currentTimeMillis();
    }

    /** The big class (course 1201): signed in (UserInfo -> LoginRs), its room info shows the title, and its chat module's message comes back (ChatBCEx). */
    @Test
    public void theBigClassShowsItsTitleAndTheChatItsMessage() throws Exception {
        final KooLiveVerMainActivity room = enterBigClass(server, UID);
        // connected through the proxy the platform's list names (this server), not a fixed address
        assertEquals("127.0.0.1:" + ReciteServer.port(), ClassConfig.proxyIp + ":" + ClassConfig.proxyPort);
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("老师好");
        tapSend(room);
        TestApp.await("the message back in the chat list", new Callable<Boolean>() {
            public Boolean call() {
                TextView row = TestApp.findText(room.findViewById(R.id.listview_chat), "老师好");
                return row != null && row.getGlobalVisibleRect(new Rect());
            }
        });
        // signed in as the user the platform named (tester), not a fixed one: his message's row names him
        android.view.View row = TestApp.findText(room.findViewById(R.id.listview_chat), "老师好");
        while (row.getParent() != room.findViewById(R.id.listview_chat)) {
            row = (android.view.View) row.getParent();
        }
        assertTrue("the row names tester", TestApp.findText(row, "tester") != null);
        sendAgain(room);
    }

    /** Left (back arrow, 退出教室), the big class's chat module signs out too: a classmate's later line no longer reaches the closed room. */
    @Test
    public void theBigClassLeftTakesNoMoreChat() throws Exception {
        final KooLiveVerMainActivity room = enterBigClass(server, UID);
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("老师好");
        tapSend(room);
        TestApp.await("the message back in the chat list", () -> said(room, "老师好"));
        LiveCourseTest.leave(room);
        // a classmate's chat connection in the same class says a line, and hears it back
        final List<d> heard = Collections.synchronizedList(new ArrayList<d>());
        k classmate = new k();
        classmate.connect("127.0.0.1", 80, classmate.makeDefaultConnectionParams("127.0.0.1", 80, ClassConfig.CHAT_APP, null), r -> {
            if ("ChatBCEx".equals(r.getServiceMethodName())) {
                heard.add(r);
            }
        }, new Object[]{Collections.singletonMap("ClassID", ((RoomParams) room.getIntent().getSerializableExtra(RoomParams.SERIAL_KEY)).classId)});
        classmate.invoke("SendChat", new Object[]{Collections.singletonMap("chatMsg", "还有人吗")}, null);
        TestApp.await("the line back", () -> !heard.isEmpty());
        final long heardAt = System.currentTimeMillis();
        TestApp.await("a second more", () -> System.currentTimeMillis() > heardAt + 1000);
        assertTrue("the closed room took the line", !said(room, "还有人吗"));
        classmate.disconnect();
    }

    /** Whether the room's chat list holds a message with this text. */
    private static boolean said(Activity room, String text) {
        ListAdapter chat = ((ListView) room.findViewById(R.id.listview_chat)).getAdapter();
        for (int i = 0; i < chat.getCount(); i++) {
            Object item = chat.getItem(i);
            if (item instanceof ChatMessage && text.equals(((ChatMessage) item).getContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a send the bar under the room shows the pre-send box in the send panel's place: tapped where laid out, it
     * brings back the send panel, and a second message sent there comes back in the chat list, its row on screen.
     */
    private static void sendAgain(final Activity room) throws Exception {
        MeTab.tap(room.findViewById(R.id.edt_preSendMsg));
        assertTrue(room.findViewById(R.id.lay_sendMessage).isShown());
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("请再讲一遍");
        tapSend(room);
        TestApp.await("the second message's row on screen", () -> {
            TextView row = TestApp.findText(room.findViewById(R.id.listview_chat), "请再讲一遍");
            return row != null && row.getGlobalVisibleRect(new Rect()); // in sight, within the window
        });
    }

    /** The big class (course 1201), the user enrolled: opened from its course page, signed in (its title shows), its window focused. */
    static KooLiveVerMainActivity enterBigClass(ReciteServer server, int uid) throws Exception {
        server.pay.enrol(uid, "1201");
        KooliveDetailActivity detail = LiveCourseTest.open("四级冲刺直播课");
        MeTab.tap(TestApp.awaitText(detail, "进入直播"));
        final KooLiveVerMainActivity room = TestApp.next(detail, KooLiveVerMainActivity.class);
        TestApp.await("the room's title", new Callable<Boolean>() {
            public Boolean call() {
                return "四级冲刺直播课 第1讲".equals(String.valueOf(((TextView) room.findViewById(R.id.topbar_middle)).getText()));
            }
        });
        room.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        return room;
    }
}
