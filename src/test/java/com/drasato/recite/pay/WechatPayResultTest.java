package com.drasato.recite.pay;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat Pay: the served SDK finds no WeChat on this phone, so the pay screen says so. WeChat's answer
 * comes to WXPayEntryActivity, which WeChat (the host) starts through the SDK's own sender: cancelled
 * closes it; failed opens the pay-timeout screen for the order the pay screen handed on, which the
 * server still holds unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPayResultTest {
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

    /** WeChat answers the payment with errCode, as it starts the app's pay entry. */
    private static WXPayEntryActivity answerFromWechat(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent sent;
        do {
            sent = shadowOf(app).getNextStartedActivity();
        } while (!WXPayEntryActivity.class.getName().equals(sent.getComponent().getClassName()));
        return Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup().get();
    }

    @Test
    public void wechatAnswersAreUnpaid() throws Exception {
        LeciPayActivity pay = PayOrderTest.openPay(server, UID);
        String orderId = server.pay.lastOrderOf(UID, "9002");
        MeTab.tap(TestApp.awaitText(pay, pay.getString(R.string.pay_by_wechat)));
        assertEquals(pay.getString(R.string.wechat_unInstall), TestApp.toast());
        // The order handed on (PayPrefs keeps it, as each channel's hand-off does); Alipay's stand-in cancels.
        MeTab.tap(TestApp.awaitText(pay, pay.getString(R.string.pay_by_alipay)));
        PayOrderTest.awaitAlipay(pay, orderId);

        WXPayEntryActivity cancelled = answerFromWechat(-2);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
        assertFalse(pay.isFinishing());

        WXPayEntryActivity failed = answerFromWechat(-1);
        LeciPayTimeOutActivity timeout = TestApp.next(failed, LeciPayTimeOutActivity.class);
        assertEquals(orderId, timeout.getIntent().getStringExtra("orderId"));
        TestApp.awaitText(timeout, timeout.getString(R.string.pay_timeout));
        assertTrue(failed.isFinishing());
        assertTrue(pay.isFinishing());
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
    }
}
