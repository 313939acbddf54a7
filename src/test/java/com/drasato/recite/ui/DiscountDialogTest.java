package com.drasato.recite.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.TestApp;
import com.drasato.recite.android.ui.activity.lecipay.LeciPayActivity;
import com.drasato.recite.android.ui.views.dialog.DiscountDialog;
import com.drasato.recite.more.MeTab;
import com.drasato.recite.pay.PayOrderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ReciteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DiscountDialog on the pay screen: 其他优惠 opens it; a code of at least five characters enables 确定, the
 * server checks it (PromotionCode validate) and the dialog shows its refusal; 取消 closes it. A code the
 * server issued for the order's product lowers the price to pay and closes the dialog.
 */
// Native graphics: texts measure as on a phone, so the dialog's width comes from its layout and its words.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscountDialogTest {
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
    public void codeIsCheckedAndRefused() throws Exception {
        final LeciPayActivity pay = PayOrderTest.openPay(server, 7107); // 我 -> 专属应用 -> a paid book's 购买
        final String other = pay.getString(R.string.other_discount);
        // The entries (the server issues no coupons) end with 其他优惠, a code of one's own.
        TestApp.awaitText(pay, other);
        MeTab.tap(pay, other);
        TestApp.await("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof DiscountDialog);
        final DiscountDialog dialog = (DiscountDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(pay.getString(R.string.discount_code_title), text(dialog, R.id.discount_title));

        View confirm = dialog.findViewById(R.id.discount_confirm);
        EditText input = (EditText) dialog.findViewById(R.id.discount_input);
        input.setText(" ab12 ");
        assertFalse(confirm.isEnabled()); // four characters after trimming
        input.setText("SPRING2026");
        assertTrue(confirm.isEnabled());
        // The typed code stands on one line, 确定 under it where a finger finds it.
        MeTab.layOut(input);
        assertEquals(1, input.getLineCount());
        MeTab.tap(confirm);
        TestApp.await("the server's answer", () -> dialog.findViewById(R.id.layout_tip).getVisibility() == View.VISIBLE);
        assertEquals("优惠码无效", text(dialog, R.id.discount_tip));
        assertTrue(dialog.isShowing());
        // Typing again hides the answer; 取消 closes the dialog and the price stays as it was.
        input.setText("SPRING2027");
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.layout_tip).getVisibility());
        MeTab.tap(dialog.findViewById(R.id.discount_cancel));
        assertFalse(dialog.isShowing());
        // A code the server issued for the book (12 yuan) takes 5 off: the dialog closes, the pay screen shows 7.
        server.pay.issuePromotionCode("BOOK5OFF", "9002", 5);
        MeTab.tap(pay, other);
        assertTrue(dialog.isShowing());
        input.setText("BOOK5OFF");
        MeTab.tap(confirm);
        TestApp.await("the code taken", () -> !dialog.isShowing());
        assertEquals(pay.findViewById(R.id.mPayTimeOutPriceTv), TestApp.findText(pay.getWindow().getDecorView(), "¥7.00"));
    }

    private static String text(DiscountDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
