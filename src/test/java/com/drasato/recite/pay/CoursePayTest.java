package com.drasato.recite.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import static org.robolectric.Shadows.shadowOf;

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
        // No region yet: the form keeps the order back and asks for it.
        MeTab.tap(address.findViewById(R.id.btn_address_save));
        assertEquals("收货人/手机号码/所在地区/详细地址", TestApp.toast());
        // 所在地区: the row opens the city picker; a province, a city and a district picked in turn.
        TestApp.tap(address.findViewById(R.id.tv_address_info));
        for (String place : new String[]{"北京市", "北京市", "海淀区"}) {
            ShadowLooper.idleMainLooper();
            TestApp.tap(TestApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), place));
        }
        assertEquals("北京市北京市海淀区", text(address, R.id.tv_address_info));
        MeTab.tap(address.findViewById(R.id.btn_address_save));
        return TestApp.next(address, LeciVideoPayActivity.class);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitText(final android.app.Activity screen, final int id, final String text) throws Exception {
        TestApp.await("\"" + text + "\" shown", new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(screen, id));
            }
        });
    }

    @Test
    public void unpaidOrderTimesOutAndStaysWaiting() throws Exception {
        final LeciVideoPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));
        assertTrue(TestApp.shows(pay.getWindow().getDecorView(), "词书套装"));
        awaitText(pay, R.id.tv_video_pay_receiver, "张三");

        MeTab.tap(pay.findViewById(R.id.btn_video_pay));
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
    public void theAddressChangedFromThePayScreenShowsThere() throws Exception {
        final LeciVideoPayActivity pay = openPay();
        awaitText(pay, R.id.tv_video_pay_receiver, "张三");
        // the address row opens the address form, filled from the saved address (GET_USER_ADDRESS)
        MeTab.tap(pay.findViewById(R.id.ll_video_pay_address));
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(pay).getNextStartedActivityForResult();
        ShippingAddressActivity address = Robolectric.buildActivity(ShippingAddressActivity.class, sent.intent).setup().get();
        awaitText(address, R.id.et_address_name, "张三");
        assertEquals("海淀区一号", text(address, R.id.ev_address_info_detail));
        ((EditText) address.findViewById(R.id.et_address_name)).setText("李四");
        MeTab.tap(address.findViewById(R.id.btn_address_save));
        TestApp.await("the form closed", new Callable<Boolean>() {
            public Boolean call() {
                return address.isFinishing();
            }
        });
        // back on the pay screen (no new order): it asks for the address again
        shadowOf(pay).receiveResult(sent.intent, android.app.Activity.RESULT_CANCELED, null);
        awaitText(pay, R.id.tv_video_pay_receiver, "李四");
        assertEquals(10002, sent.requestCode);
        assertEquals(pay.getIntent().getStringExtra("orderId"), server.pay.lastOrderOf(UID, "9002"));
    }

    @Test
    public void aCouponLowersThePriceAndGoesWithThePreOrder() throws Exception {
        server.pay.issueCoupon(UID, "八折券", 1, 0.8);
        int off = server.pay.issueCoupon(UID, "立减2元", 2, 2);
        final LeciVideoPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        final ListView coupons = (ListView) pay.findViewById(R.id.lv_video_pay_discount);
        TestApp.await("the user's coupons (DISCONTLIST)", new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2;
            }
        });
        assertEquals("¥12", text(pay, R.id.tv_video_pay_price));
        // 选择优惠券 opens them; a rate coupon, then an amount off
        MeTab.tap(pay.findViewById(R.id.tv_video_pay_discount));
        assertEquals(View.VISIBLE, coupons.getVisibility());
        MeTab.tap(coupons, "八折券");
        assertEquals("¥9.6", text(pay, R.id.tv_video_pay_price));
        assertEquals("¥12", text(pay, R.id.tv_video_pay_ori_price));
        assertEquals(View.GONE, coupons.getVisibility());
        MeTab.tap(pay.findViewById(R.id.tv_video_pay_discount));
        MeTab.tap(coupons, "立减2元");
        assertEquals("¥10", text(pay, R.id.tv_video_pay_price));
        assertEquals("立减2元", text(pay, R.id.tv_video_pay_discount));
        // the pre-order names the chosen coupon; the order stays unpaid
        MeTab.tap(pay.findViewById(R.id.btn_video_pay));
        PayOrderTest.awaitAlipay(pay, orderId);
        assertEquals(off, server.pay.discountOf(orderId));
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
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
