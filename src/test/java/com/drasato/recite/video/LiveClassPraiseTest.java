package com.drasato.recite.video;

import android.view.View;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.widget.KooMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 赞 in the classroom: the class's signalling tells the room its teacher is in it (UserInNotify), so 赞 under the chat
 * praises the teacher (SetPraise): the answer to the sender (SetPraiseRs) brings the praise row with its picture into
 * the chat and shows the praise effect for its 1.5 s, the room's count (PraiseBC) shows 1; a second 赞 straight
 * after is answered as too soon (点赞太快了), the count staying 1.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassPraiseTest {
    private static final int UID = 7516;
    private static final String PRAISE = "<KOOPICTAG>gif/praise.png</KOOPICTAG>";
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, UID, "13900007516");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void praiseShowsInTheChatAndASecondComesTooSoon() throws Exception {
        final KooMainActivity room = LiveClassChatTest.enterClass();
        final View effect = room.findViewById(R.id.btn_praiseEffect);
        assertTrue("the praise effect hidden until a praise", !effect.isShown());
        // the teacher in the room, by name under the board
        TestApp.awaitText(room, "主讲老师:王芳");
        // the class's picture (no video yet) touched: the send panel gives way to the bar with 赞
        MeTab.tap(room.findViewById(R.id.ImgView_Video));
        // the praise also plays the room's 3 s gift animation: frames advance the clock only as the looper's time goes on, as
        // on a phone, not 3 s at once in one step (Robolectric's unpaused choreographer), so the 1.5 s effect stays in sight
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        MeTab.tap(room.findViewById(R.id.btn_sendparise));
        TestApp.await("the praise row with its picture in the chat", () -> {
            TextView row = (TextView) MeTab.inSight(room.findViewById(R.id.listview_chat), PRAISE);
            return row != null && LiveClassFaceGiftTest.pictured(row) && "1".equals(((TextView) room.findViewById(R.id.zan_num)).getText().toString());
        });
        assertTrue("the praise effect shown", effect.getVisibility() == View.VISIBLE);
        TestApp.await("the praise effect's 1.5 s", () -> effect.getVisibility() != View.VISIBLE);

        MeTab.tap(room.findViewById(R.id.btn_sendparise));
        TestApp.await("the second praise answered", () -> "点赞太快了".equals(TestApp.toast()));
        assertEquals(1, praiseRows(room));
        assertEquals("1", ((TextView) room.findViewById(R.id.zan_num)).getText().toString());
    }

    private static int praiseRows(KooMainActivity room) {
        android.widget.ListAdapter chat = ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) room.findViewById(R.id.listview_chat)).getAdapter()).getWrappedAdapter();
        int n = 0;
        for (int i = 0; i < chat.getCount(); i++) {
            n += PRAISE.equals(((com.melmenix.ChatMessage) chat.getItem(i)).getContent()) ? 1 : 0;
        }
        return n;
    }
}
