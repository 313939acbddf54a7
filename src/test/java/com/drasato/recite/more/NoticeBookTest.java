package com.drasato.recite.more;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.more.NotificationActivity;
import com.drasato.recite.android.ui.activity.more.VocabularyDetailActivity;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertTrue;

/**
 * A notice that links a word book (content type 7, GO_VOCABULARY_DOWNLOAD): 我 -> the notice bar -> the
 * notice's 立即查看 link -> VocabularyDetailActivity asks VOCABULARY_DETAIL and lists the book; its 下载
 * opens the download dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeBookTest {
    private static final int UID = 7305;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticeLinkOpensTheBook() throws Exception {
        server.home.publish("{\"content\":\"旅行词汇上线了\",\"vocabularyId\":\"9003\"}", 7, false);
        MainActivity main = MeTab.open(server, UID);
        TestApp.click(main, R.id.ll_new_notice);
        final NotificationActivity notices = TestApp.next(main, NotificationActivity.class);
        TestApp.await("the notice shown", new Callable<Boolean>() {
            public Boolean call() {
                return MeTab.find(notices.getWindow().getDecorView(), "旅行词汇上线了立即查看") != null;
            }
        });
        TextView text = (TextView) MeTab.find(notices.getWindow().getDecorView(), "旅行词汇上线了立即查看");
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);

        final VocabularyDetailActivity detail = TestApp.next(notices, VocabularyDetailActivity.class);
        TestApp.await("the book listed (VOCABULARY_DETAIL)", new Callable<Boolean>() {
            public Boolean call() {
                MeTab.layOut(detail.getWindow().getDecorView());
                return MeTab.find(detail.getWindow().getDecorView(), "旅行词汇小册") != null;
            }
        });
        MeTab.tap(detail.getWindow().getDecorView(), "下载");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TargetDownloadDialog);
        assertTrue(dialog.isShowing());
    }
}
