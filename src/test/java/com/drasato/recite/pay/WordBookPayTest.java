/*
 * Drives the word-book pay screen through Robolectric against a local ReciteServer. openPay walks
 * the app's screens to the pay screen for book 9002 and stores the server's order id in a field
 * that both tests then read. The first test waits for the coupon grid, pays with Alipay and waits
 * for the hand-off, then runs the main looper 31 minutes ahead so the countdown ends. It checks
 * that the timeout screen carries the same order and that the server still has it waiting and
 * unowned. The second test presses back and gives the order up through the shared
 * PayOrderTest.giveUp helper.
 */
package com.drasato.recite.pay;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.exam.EvaluateResultActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayTimeOutActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciWordBookPayActivity;
import com.drasato.recite.android.ui.activity.load.MainActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.dao2.WordEvaluateDao;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.more.MeTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
    /**
     * The server is asked about this user id and book 9002 both for the last order and for
     * ownership.
     */
    private static final int UID = 7504;
    /**
     * The view on the 我 tab that opens PersonalInfoActivity.
     */
    private static final int AVATAR = R.id.img_cover;
    private ReciteServer server;
    /**
     * Set only by openPay, so each test must call openPay before reading it.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        // A server is started before each test and stopped after it.
        server = ReciteServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * From the start: 我 -> avatar -> PersonalInfoActivity 测评 (the evaluation the user took before, stored as
     * ExamSubmitListener stores it) -> EvaluateResultActivity (EXAM_LEVEL) lists the recommended books -> 购买
     * on the paid 校园词汇小册 (¥12) -> VOCABULARYPAY places the order at that price -> the word-book pay screen.
     */
    private LeciWordBookPayActivity openPay() throws Exception {
        MainActivity main = MeTab.open(server, UID);
        // Stored before the profile opens, so the result screen has an earlier evaluation to show.
        new WordEvaluateDao().insertEvaluation(1, "900101:900101;900201:900201;900102:900102");
        MeTab.tap(main.findViewById(AVATAR));
        PersonalInfoActivity profile = TestApp.next(main, PersonalInfoActivity.class);
        MeTab.tap(profile.findViewById(R.id.layout_exam));
        final EvaluateResultActivity result = TestApp.next(profile, EvaluateResultActivity.class);
        // The result list and its adapter are checked for null because the list may not be filled
        // yet when the screen opens.
        TestApp.await("the recommended books", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) result.findViewById(R.id.fragment_evaluate_vocabulary_listView);
                return list != null && list.getAdapter() != null;
            }
        });
        ListView books = (ListView) result.findViewById(R.id.fragment_evaluate_vocabulary_listView);
        // Every row is checked, and only the row whose id is 9002 is tapped; if none matches,
        // nothing is tapped and no pay screen follows.
        for (int i = 0; i < books.getAdapter().getCount(); i++) {
            Object item = books.getAdapter().getItem(i);
            if (item instanceof VocabularyListModel.DataEntity.VocabularyEntity
                    && ((VocabularyListModel.DataEntity.VocabularyEntity) item).getVocabularyId() == 9002) {
                // A null convertView builds the row afresh, so its text can be checked without
                // laying out the list.
                View row = books.getAdapter().getView(i, null, books);
                assertTrue(TestApp.shows(row, "校园词汇小册"));
                assertTrue(TestApp.shows(row, "¥12"));
                MeTab.tap(result, "校园词汇小册");
            }
        }
        LeciWordBookPayActivity pay = TestApp.next(result, LeciWordBookPayActivity.class);
        // Read from the server after the screen opens, then compared with the intent extra, so the
        // screen and the server name the same order.
        orderId = server.pay.lastOrderOf(UID, "9002");
        assertEquals(orderId, pay.getIntent().getStringExtra("orderId"));
        assertTrue(TestApp.shows(pay.findViewById(R.id.tv_wordbook_pay_price), "¥12"));
        return pay;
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
        // Lays out the grid so that its child views exist before shows searches them.
        MeTab.layOut(coupons);
        assertTrue(TestApp.shows(coupons, pay.getString(R.string.stringNoDiscount)));

        MeTab.tap(pay.findViewById(R.id.btn_wordbook_pay));
        PayOrderTest.awaitAlipay(pay, orderId);
        // 31 minutes of looper time carries the pay screen's countdown past its end, which starts
        // the timeout screen.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES);
        LeciPayTimeOutActivity timeout = TestApp.next(pay, LeciPayTimeOutActivity.class);
        assertEquals(orderId, timeout.getIntent().getStringExtra("orderId"));
        assertEquals("2", timeout.getIntent().getStringExtra("type"));
        assertEquals(PayApi.WAITING, server.pay.stateOf(orderId));
        assertFalse(server.pay.owns(UID, "9002"));
        // the book's detail the screen asked for on opening was served
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("接口不存在: /vocabulary/assemble/getVocabularyAssembleDetail"));
    }

    @Test
    public void givingUpCancelsTheOrder() throws Exception {
        LeciWordBookPayActivity pay = openPay();
        // Back is pressed directly, which brings up the leave dialog that giveUp answers with
        // pay_give_up.
        pay.onBackPressed();
        PayOrderTest.giveUp(server, pay, pay.getString(R.string.pay_give_up), orderId, UID);
    }
}
