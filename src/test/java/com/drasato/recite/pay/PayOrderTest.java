package com.drasato.recite.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPaySuccessActivity;
import com.drasato.recite.android.ui.activity.more.DayuSpecialActivity;
import com.drasato.recite.android.ui.activity.more.XDFVocabularyDetailActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.more.RedeemCodeTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a word book a code lists: VOCABULARYPAY places the order, LeciPayActivity sends it to Alipay
 * (PREORDER), and the Alipay stand-in answers cancelled, so nothing is paid. The result screen asks the
 * server (QUERYORDER): only a paid order there unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    private static final int UID = 7501;
    private ReciteServer server;

    @Before
    public void setUp() throws Exception {
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        PayTask.setResultForTest(null);
        server.stop();
    }

    private LeciPayActivity openPay() throws Exception {
        return openPay(server, UID);
    }

    /** 我 -> 专属应用 -> a code for the paid book 9002 -> its row's 购买 -> the pay screen of its order. */
    public static LeciPayActivity openPay(ReciteServer server, int uid) throws Exception {
        server.more.addFetchCode("BUY2026", 9002);
        DayuSpecialActivity special = RedeemCodeTest.submit(server, uid, "BUY2026");
        XDFVocabularyDetailActivity detail = TestApp.next(special, XDFVocabularyDetailActivity.class);
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recyclerView);
        TestApp.await("the book listed", new Callable<Boolean>() {
            public Boolean call() {
                MeTab.layOut(list);
                return list.getChildCount() == 1;
            }
        });
        MeTab.tap(list.getChildAt(0), detail.getString(R.string.purchase));
        return TestApp.next(detail, LeciPayActivity.class);
    }

    /** Waits until the pay screen has handed the order to Alipay (PayPrefs keeps its id). */
    public static void awaitAlipay(final android.app.Activity pay, final String orderId) throws Exception {
        TestApp.await("the order sent to Alipay", new Callable<Boolean>() {
            public Boolean call() {
                return orderId.equals(PayPrefs.getInstance().getLastOrderId(pay));
            }
        });
    }

    /** On the pay screen's leave dialog (after back), the choice that gives up: the order cancelled (CANCELORDER), the screen closed, book 9002 not unlocked. */
    public static void giveUp(final ReciteServer server, android.app.Activity pay, String choice, final String orderId, int uid) throws Exception {
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        MeTab.tap(confirm.getWindow().getDecorView(), choice);
        TestApp.await("the order cancelled (CANCELORDER)", new Callable<Boolean>() {
            public Boolean call() {
                return PayApi.CANCELLED.equals(server.pay.stateOf(orderId));
            }
        });
        assertTrue(pay.isFinishing());
        assertFalse(server.pay.owns(uid, "9002"));
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        final LeciPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        assertNotNull(orderId);
        // The coupons come (DISCONTLIST) and the 请稍候… dialog over them is gone.
        TestApp.awaitText(pay, pay.getString(R.string.other_discount));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        MeTab.tap(TestApp.awaitText(pay, pay.getString(R.string.pay_by_alipay)));
        awaitAlipay(pay, orderId);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
    }

    @Test
    public void onlyThePaidOrderUnlocks() throws Exception {
        LeciPayActivity pay = openPay();
        final String orderId = server.pay.lastOrderOf(UID, "9002");
        // Alipay's word alone: the result screen asks the server, which has no payment.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        MeTab.tap(TestApp.awaitText(pay, pay.getString(R.string.pay_by_alipay)));
        final LeciPaySuccessActivity result = TestApp.next(pay, LeciPaySuccessActivity.class);
        TestApp.await("the unpaid answer", new Callable<Boolean>() {
            public Boolean call() {
                return result.findViewById(R.id.mPayFailViewLin).getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(server.pay.owns(UID, "9002"));

        // The server records the payment (a test's own call); the reload then shows what it unlocked.
        server.pay.markPaid(orderId);
        MeTab.tap(TestApp.awaitText(result, result.getString(R.string.text_btn_reload)));
        TestApp.await("the paid answer", new Callable<Boolean>() {
            public Boolean call() {
                return result.getString(R.string.pay_sucess).equals(((TextView) result.findViewById(R.id.mPaySuccessResultTv)).getText().toString());
            }
        });
        assertEquals(PayApi.PAID, server.pay.stateOf(orderId));
        // the book it unlocked, by name, and its download: 下载词库 offers the book's files
        assertTrue(TestApp.shows(result.getWindow().getDecorView(), "《校园词汇小册》"));
        MeTab.tap(result.findViewById(R.id.mPaySuccessDownloadTv));
        android.view.View download = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(TestApp.shows(download, "校园词汇小册") && TestApp.shows(download, "原序"));
    }
}
