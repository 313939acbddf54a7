package com.drasato.recite.pay;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciWordBookPayActivity;
import com.drasato.recite.models.model.VocabularyListModel;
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
 * The word-book pay screen (LeciWordBookPayActivity) of the evaluation result's recommended paid book:
 * coupons (DISCONTLIST), Alipay (the stand-in answers unpaid), the countdown to the timeout screen, and
 * giving up (CANCELORDER).
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookPayTest {
    private static final int UID = 7504;
    private ReciteServer server;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The word book's order as VOCABULARYPAY places it, opened with the extras the evaluation result's
     * OrderPayCallback gives (its 购买 asks VOCABULARYPAY only once the server's recommended books carry a
     * productId: BookApi.entity has none yet, so the app toasts "coming soon" there).
     */
    private LeciWordBookPayActivity openPay() throws Exception {
        TestApp.login(server, UID);
        server.pay.order(UID, "9002", "9.9");
        orderId = server.pay.lastOrderOf(UID, "9002");
        VocabularyListModel.DataEntity.VocabularyEntity book = new VocabularyListModel.DataEntity.VocabularyEntity();
        book.setVocabularyId(9002);
        book.setName("校园词汇小册");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeciWordBookPayActivity.class)
                .putExtra("orderId", orderId).putExtra("productName", "校园词汇小册").putExtra("productId", 9002)
                .putExtra("remainingTime", "1800").putExtra("type", "2").putExtra("price", "9.9")
                .putExtra("vocabularyEntity", book).putExtra("discountFlag", "0");
        return Robolectric.buildActivity(LeciWordBookPayActivity.class, intent).setup().get();
    }

    @Test
    public void unpaidOrderTimesOutAndStaysWaiting() throws Exception {
        final LeciWordBookPayActivity pay = openPay();
        final GridView coupons = (GridView) pay.findViewById(R.id.gv_wordbook_pay_discount);
        TestApp.await("the coupons listed, with no coupon last", new Callable<Boolean>() {
            public Boolean call() {
                return coupons.getAdapter().getCount() > 0;
            }
        });
        TestApp.layOut(coupons);
        assertTrue(TestApp.shows(coupons, pay.getString(R.string.stringNoDiscount)));

        TestApp.click(pay, R.id.btn_wordbook_pay);
        TestApp.await("the pre-order handed to Alipay", new Callable<Boolean>() {
            public Boolean call() {
                return orderId.equals(PayPrefs.getInstance().getLastOrderId(pay));
            }
        });
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        LeciPayTimeOutActivity timeout = TestApp.next(pay, LeciPayTimeOutActivity.class);
        assertEquals(orderId, timeout.getIntent().getStringExtra("orderId"));
        assertEquals("2", timeout.getIntent().getStringExtra("type"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
    }

    @Test
    public void givingUpCancelsTheOrder() throws Exception {
        LeciWordBookPayActivity pay = openPay();
        pay.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        MeTab.tap(confirm.getWindow().getDecorView(), pay.getString(R.string.pay_give_up));
        TestApp.await("the order cancelled (CANCELORDER)", new Callable<Boolean>() {
            public Boolean call() {
                return PayApi.CANCELLED.equals(server.pay.stateOf(orderId));
            }
        });
        assertTrue(pay.isFinishing());
        assertFalse(server.pay.owns(UID, "9002"));
    }
}
