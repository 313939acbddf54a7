package com.drasato.recite.pay;

import android.view.KeyEvent;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.android.ui.views.dialog.DiscountDialog;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pay screen's countdown runs out: the timeout screen offers to pay again (REPAYFORVOCABULARY for a
 * word book), which reopens the pay screen for the order the server still holds. Giving the payment up on
 * the pay screen cancels the order (CANCELORDER).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTimeoutTest {
    private static final int UID = 7502;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The pay screen left open until its countdown ends. */
    private LeciPayTimeOutActivity timeOut() throws Exception {
        LeciPayActivity pay = PayOrderTest.openPay(server, UID);
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        assertTrue(pay.isFinishing());
        return TestApp.next(pay, LeciPayTimeOutActivity.class);
    }

    @Test
    public void payAgainReopensTheWaitingOrder() throws Exception {
        LeciPayTimeOutActivity timeout = timeOut();
        assertEquals(timeout.getString(R.string.pay_timeout), ((TextView) timeout.findViewById(R.id.mPayTimeOutMessage)).getText().toString());

        MeTab.tap(TestApp.awaitText(timeout, timeout.getString(R.string.text_pay_timeout_again)));
        LeciPayActivity again = TestApp.next(timeout, LeciPayActivity.class);
        assertEquals(server.pay.lastOrderOf(UID, "9002"), again.getIntent().getStringExtra("orderId"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(again.getIntent().getStringExtra("orderId")));
        assertFalse(server.pay.owns(UID, "9002"));
    }

    @Test
    public void givingUpCancelsTheOrder() throws Exception {
        LeciPayActivity pay = PayOrderTest.openPay(server, UID);
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        // The back key pressed and released: the screen stays under 确定取消支付吗？.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(pay.isFinishing());
        PayOrderTest.giveUp(server, pay, pay.getString(R.string.cancel_order), orderId, UID);
    }

    @Test
    public void timeoutShowsThePriceTheScreenShowedLast() throws Exception {
        server.pay.issueCoupon(UID, "立减2元", 2, 2);
        LeciPayActivity pay = PayOrderTest.openPay(server, UID);
        TextView price = (TextView) pay.findViewById(R.id.mPayTimeOutPriceTv);
        // the coupon takes 2 off the book's 12; 其他优惠 with no code yet puts the price back, its dialog closed unused
        MeTab.tap(TestApp.awaitText(pay, "立减2元"));
        assertEquals("¥10.00", price.getText().toString());
        MeTab.tap(pay, pay.getString(R.string.other_discount));
        TestApp.await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof DiscountDialog);
        MeTab.tap(ShadowDialog.getLatestDialog().findViewById(R.id.discount_cancel));
        assertEquals("¥12", price.getText().toString());
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        LeciPayTimeOutActivity timeout = TestApp.next(pay, LeciPayTimeOutActivity.class);
        assertEquals("¥12", ((TextView) timeout.findViewById(R.id.mPayTimeOutPriceTv)).getText().toString());
    }
}
