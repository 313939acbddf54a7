package com.drasato.recite.video;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.melmenix.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The classrooms' faces and gifts (the lists and pictures of assets face/ and gif/): a face picked from the grid
 * under 表情 goes into the message as its picture, is sent with 发送 and comes back in the chat as the picture; in
 * the classroom a gift picked under 礼物 is sent at once, and the signalling's answer to everyone in the room
 * (ChatBC) shows it in the chat; in the big class a gift picked under 礼物 goes into the message as its picture, as a
 * face does, and is sent with 发送.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassFaceGiftTest {
    private static final int UID = 7514;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID, "13900007514");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theClassroomSendsAFaceAndAGift() throws Exception {
        Activity room = LiveClassChatTest.enterClass();
        // a gift is sent as soon as it is picked (SendChat), and comes back to everyone in the room (ChatBC)
        MeTab.tap(room.findViewById(R.id.btn_sendGift));
        MeTab.tap(firstOf(room, R.id.gift_gridview));
        backInChat(room, "<KOOPICTAG>gif/flower.gif</KOOPICTAG>");
        sends(room, R.id.btn_sendFace, R.id.face_gridview, "<KOOPICTAG>face/smile.png</KOOPICTAG>");
    }

    /** In the classroom a gift back from the room (ChatBC) plays its animation under its sender's name (送:); a text line plays none. */
    @Test
    public void theClassroomPlaysAGiftsAnimation() throws Exception {
        final Activity room = LiveClassChatTest.enterClass();
        TextView sender = (TextView) room.findViewById(R.id.sendNameId);
        final ListAdapter chat = ((HeaderViewListAdapter) ((ListView) room.findViewById(R.id.listview_chat)).getAdapter()).getWrappedAdapter();
        MeTab.tap(room.findViewById(R.id.edt_sendMsg));
        ((EditText) room.findViewById(R.id.edt_sendMsg)).setText("大家好");
        LiveClassChatTest.tapSend(room);
        TestApp.await("the message back in the chat", () -> rows(chat, "大家好").size() > 0);
        assertEquals("", sender.getText().toString());
        final long sent = System.currentTimeMillis();
        TestApp.await("2 s after the send", () -> System.currentTimeMillis() > sent + 2000);
        final int gifts = rows(chat, FLOWER).size();
        MeTab.tap(room.findViewById(R.id.edt_preSendMsg));
        MeTab.tap(room.findViewById(R.id.btn_sendGift));
        MeTab.tap(firstOf(room, R.id.gift_gridview));
        TestApp.await("the gift back in the chat", () -> rows(chat, FLOWER).size() > gifts);
        assertEquals(rows(chat, FLOWER).get(gifts).getName() + "送:", sender.getText().toString());
    }

    private static final String FLOWER = "<KOOPICTAG>gif/flower.gif</KOOPICTAG>";

    /** The chat's messages with this content, in order. */
    private static java.util.List<ChatMessage> rows(ListAdapter chat, String content) {
        java.util.List<ChatMessage> found = new java.util.ArrayList<ChatMessage>();
        for (int i = 0; i < chat.getCount(); i++) {
            if (content.equals(((ChatMessage) chat.getItem(i)).getContent())) {
                found.add((ChatMessage) chat.getItem(i));
            }
        }
        return found;
    }

    /** In the big class a gift picked under 礼物 goes into the message box as its picture too, as a face does, and is sent with 发送. */
    @Test
    public void theBigClassSendsAFaceAndAGift() throws Exception {
        Activity room = LiveClassChatTest.enterBigClass(server, UID);
        sends(room, R.id.btn_sendFace, R.id.face_gridview, "<KOOPICTAG>face/smile.png</KOOPICTAG>");
        // after the send the pre-send box stands in the send panel's place: tapped, it brings the panel back
        MeTab.tap(room.findViewById(R.id.edt_preSendMsg));
        sends(room, R.id.btn_sendGift, R.id.gift_gridview, "<KOOPICTAG>gif/flower.gif</KOOPICTAG>");
    }

    /** The button (表情 or 礼物), its grid's first picture into the message box as the picture, then 发送: it comes back in the chat. */
    private static void sends(Activity room, int button, int grid, String picture) throws Exception {
        MeTab.tap(room.findViewById(button));
        MeTab.tap(firstOf(room, grid));
        EditText box = (EditText) room.findViewById(R.id.edt_sendMsg);
        assertEquals(picture, box.getText().toString());
        assertTrue(pictured(box));
        LiveClassChatTest.tapSend(room);
        backInChat(room, picture);
    }

    /** The grid's first cell, once the grid shows (it opens a moment after its button) in sight. */
    private static android.view.View firstOf(Activity room, int grid) throws Exception {
        final GridView view = (GridView) room.findViewById(grid);
        TestApp.await("the grid's cells", new Callable<Boolean>() {
            public Boolean call() {
                return view.isShown() && view.getChildCount() > 0;
            }
        });
        // it opens under the send bar, on screen, not somewhere down the page
        assertTrue("the grid in sight as it opens", view.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        return view.getChildAt(0);
    }

    /** The message's row in the chat, brought into sight on the phone's screen (the page scrolled up to it), showing its picture. */
    private static void backInChat(final Activity room, final String text) throws Exception {
        TestApp.await(text + " back in the chat", new Callable<Boolean>() {
            public Boolean call() {
                TextView row = (TextView) MeTab.inSight(room.findViewById(R.id.listview_chat), text);
                return row != null && pictured(row);
            }
        });
    }

    static boolean pictured(TextView view) {
        CharSequence text = view.getText();
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1;
    }
}
