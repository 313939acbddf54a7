package com.drasato.recite.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciVideoPayActivity;
import com.drasato.recite.android.ui.activity.lecipay.ShippingAddressActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course / book-set pay screen (LeciVideoPayActivity). Nothing in this version of the program opens
 * the group-buy address screen that leads to it (its openers belong to a newer VideoPlayActivity), so the
 * test opens ShippingAddressActivity as the book choice would leave it (the set kept in PayPrefs, group
 * buy on) and follows the app from there: the address saved (UPDATE_USER_ADDRESS), the order placed
 * (ACTIVITY_PAY), the pay screen, Alipay (the stand-in answers unpaid), the countdown and giving up.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePayTest {
    private static final int UID = 7503;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LeciVideoPayActivity openPay() throws Exception {
        TestApp.login(server, UID);
        Context app = RuntimeEnvironment.getApplication();
        PayPrefs.getInstance().setBookSelectId(app, "9002");
        PayPrefs.getInstance().setBookSelectName(app, "词书套装");
        Intent intent = new Intent(app, ShippingAddressActivity.class).putExtra("pin_tuan_pay", true);
        ShippingAddressActivity address = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
        ((EditText) address.findViewById(R.id.et_address_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_address_phone)).setText("13800000000");
        ((EditText) address.findViewById(R.id.ev_address_info_detail)).setText("海淀区一号");
        TestApp.click(address, R.id.btn_address_save);
        return TestApp.next(address, LeciVideoPayActivity.class);
    }

    @Test
    public void unpaidOrderTimesOutAndStaysWaiting() throws Exception {
        final LeciVideoPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));
        assertTrue(TestApp.shows(pay.getWindow().getDecorView(), "词书套装"));
        TestApp.await("the saved address shown", new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(((TextView) pay.findViewById(R.id.tv_video_pay_receiver)).getText().toString());
            }
        });

        TestApp.click(pay, R.id.btn_video_pay);
        PayOrderTest.awaitAlipay(pay, orderId);
        // Alipay answers cancelled; the countdown then ends: the timeout screen for the same order.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        LeciPayTimeOutActivity timeout = TestApp.next(pay, LeciPayTimeOutActivity.class);
        assertEquals(orderId, timeout.getIntent().getStringExtra("orderId"));
        assertTrue(pay.isFinishing());
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
    }

    @Test
    public void givingUpCancelsTheOrder() throws Exception {
        LeciVideoPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        pay.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        MeTab.tap(confirm.getWindow().getDecorView(), pay.getString(R.string.pay_continue));
        assertFalse(confirm.isShowing());
        assertFalse(pay.isFinishing());

        pay.onBackPressed();
        PayOrderTest.giveUp(server, pay, pay.getString(R.string.pay_give_up), orderId, UID);
    }
}
