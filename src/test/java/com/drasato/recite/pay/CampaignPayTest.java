package com.drasato.recite.pay;

import android.webkit.WebView;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.CampaignActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.activity.lestudy.PromotionActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.PayApi;
import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 campaign shop: 乐学 -> 优惠活动 -> the running campaign's page (CampaignActivity). Its script hands
 * the order it placed to the JS bridge payInterface.goToPay, which opens the pay screen; Alipay answers
 * cancelled and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignPayTest {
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

    @Test
    public void campaignPageHandsItsOrderToThePayScreen() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        MeTab.tap(main.findViewById(R.id.tab_happy_learn));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MeTab.layOut(main.getWindow().getDecorView());
        MeTab.tap(main.findViewById(R.id.item_promotion));
        final PromotionActivity promotions = TestApp.next(main, PromotionActivity.class);
        TestApp.await("the running campaigns", new Callable<Boolean>() {
            public Boolean call() {
                return ((ListView) promotions.findViewById(R.id.promotion_list)).getCount() == 1;
            }
        });
        ListView list = (ListView) promotions.findViewById(R.id.promotion_list);
        MeTab.layOut(list);
        MeTab.tap(list.getChildAt(0));
        CampaignActivity campaign = TestApp.next(promotions, CampaignActivity.class);

        // The page's script: the H5 server placed the order, then the page calls the bridge.
        server.pay.order(UID, "activity1", "99");
        String orderId = server.pay.lastOrderOf(UID, "activity1");
        Object bridge = shadowOf((WebView) campaign.findViewById(R.id.mCampaignWV)).getJavascriptInterface("payInterface");
        assertNotNull(bridge);
        // As the WebView's script bridge calls it (the class is the page's private interface).
        java.lang.reflect.Method goToPay = bridge.getClass().getMethod("goToPay", String.class, String.class, String.class);
        goToPay.setAccessible(true);
        goToPay.invoke(bridge, orderId, "1800", "99");
        LeciPayActivity pay = TestApp.next(campaign, LeciPayActivity.class);
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));

        MeTab.tap(TestApp.awaitText(pay, pay.getString(R.string.pay_by_alipay)));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(pay.isFinishing());
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "activity1"));
        // Back from the pay screen (its back arrow, then 取消订单), the shop's 关闭 leaves it.
        MeTab.tap(pay.findViewById(R.id.back));
        MeTab.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pay.getString(R.string.cancel_order));
        MeTab.tap(TestApp.awaitText(campaign, campaign.getString(R.string.text_campaign_close)));
        assertTrue(campaign.isFinishing());
    }
}
