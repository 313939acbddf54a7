package com.drasato.recite.more;

import android.widget.EditText;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.more.MeActivity;
import com.drasato.recite.android.ui.activity.more.UploadMethodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的 (MeActivity, started by name: nothing in this version opens it) -> 上传记忆法: a word's memory method goes to the
 * server and comes back in the list below the form; an empty word or a text over 40 characters is refused on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadMethodTest {
    private static final int UID = 7321;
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
    public void methodIsUploadedAndListed() throws Exception {
        final UploadMethodActivity upload = open();
        ((EditText) upload.findViewById(R.id.et_method_name)).setText("apple");
        ((EditText) upload.findViewById(R.id.etDialogContent)).setText("a pple: 一个苹果");
        MeTab.tap(TestApp.awaitText(upload, upload.getString(R.string.text_uploadbt)));
        TestApp.await("the upload's answer", new Callable<Boolean>() {
            public Boolean call() {
                return upload.getString(R.string.method_uploaded).equals(TestApp.toast());
            }
        });
        assertEquals(1, server.more.methodsOf(UID).size());
        assertEquals("a pple: 一个苹果", server.more.methodsOf(UID).get(0).get("content"));
        // The box is emptied and the list asked again: it now shows the method.
        assertEquals("", ((EditText) upload.findViewById(R.id.etDialogContent)).getText().toString());
        TestApp.awaitText(upload, "a pple: 一个苹果");
    }

    @Test
    public void emptyWordAndLongTextAreRefused() throws Exception {
        UploadMethodActivity upload = open();
        ((EditText) upload.findViewById(R.id.etDialogContent)).setText("一个苹果");
        MeTab.tap(TestApp.awaitText(upload, upload.getString(R.string.text_uploadbt)));
        assertEquals(upload.getString(R.string.alert_method_empty), TestApp.toast());

        ((EditText) upload.findViewById(R.id.et_method_name)).setText("apple");
        ((EditText) upload.findViewById(R.id.etDialogContent)).setText("");
        MeTab.tap(TestApp.awaitText(upload, upload.getString(R.string.text_uploadbt)));
        assertEquals(upload.getString(R.string.alert_content_empty), TestApp.toast());

        // 40 characters pass the check; 41 don't.
        ((EditText) upload.findViewById(R.id.etDialogContent)).setText(new String(new char[41]).replace('\0', '记'));
        MeTab.tap(TestApp.awaitText(upload, upload.getString(R.string.text_uploadbt)));
        assertEquals(upload.getString(R.string.alert_content_too_long), TestApp.toast());
        assertTrue(server.more.methodsOf(UID).isEmpty());
        // No method yet: the list is empty and shows its empty view.
        ListView list = (ListView) upload.findViewById(R.id.lvMemberMethod);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(list.getEmptyView() != null);
    }

    /** Signed in, MeActivity started as the Launcher starts it, then its 上传记忆法 row. */
    private UploadMethodActivity open() throws Exception {
        TestApp.login(server, UID);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        MeTab.tap(me, me.getString(R.string.me_upload_method));
        final UploadMethodActivity upload = TestApp.next(me, UploadMethodActivity.class);
        // The first visit's tip (one button): 知道啦 closes it.
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) {
            assertNull("取消 shown", TestApp.findText(tip.getWindow().getDecorView(), "取消"));
            com.drasato.recite.ui.DialogsTest.assertFramed(tip, R.id.dialog_title, R.id.btn_right);
            MeTab.tap(tip.getWindow().getDecorView(), "知道啦");
        }
        TestApp.await("the method list", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) upload.findViewById(R.id.lvMemberMethod)).getEmptyView() != null
                        || ((ListView) upload.findViewById(R.id.lvMemberMethod)).getAdapter().getCount() > 0;
            }
        });
        return upload;
    }
}
