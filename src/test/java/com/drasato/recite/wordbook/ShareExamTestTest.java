package com.drasato.recite.wordbook;

import android.content.Intent;

import com.drasato.recite.TestApp;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.android.ui.activity.examtest.ShareExamTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a test result (examtest.ShareExamTestActivity, started by name with the extras it reads; nothing in this
 * version opens it): the page says which level the test reached; the share services are stand-ins that refuse, so a
 * share shows 分享失败 and the page stays; 取消 closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareExamTestTest {
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
        TestApp.login(server, 7345);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resultIsSharedOrClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareExamTestActivity.class)
                .putExtra("testName", "日常词汇小册第1阶段").putExtra("level", "A").putExtra("bookId", 9001).putExtra("examType", 0);
        ShareExamTestActivity share = Robolectric.buildActivity(ShareExamTestActivity.class, intent).setup().get();
        TestApp.awaitText(share, "我在日常词汇小册第1阶段中达到了A");
        for (String to : new String[]{"微信", "朋友圈", "微博", "QQ", "QQ空间"}) {
            ShadowToast.reset();
            MeTab.tap(share, to);
            assertEquals(to, "分享失败", TestApp.toast());
            assertFalse(to, share.isFinishing());
        }
        MeTab.tap(share, "取消");
        assertTrue(share.isFinishing());
    }
}
