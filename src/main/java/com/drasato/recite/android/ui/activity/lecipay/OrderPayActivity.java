package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.DiscountListModel;
import com.drasato.recite.pay.PayApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the course and word-book pay screens share: the order and its countdown (extra remainingTime,
 * in seconds), the user's coupons (DISCONTLIST), the Alipay pre-order, and leaving, which asks first
 * and cancels the order.
 */
abstract class OrderPayActivity extends BaseActivity {
    Dialog dialog;
    String orderId;
    String productId;
    String productName;
    String productType;
    String price;
    /** "1": the price is already discounted and no coupon may be chosen. */
    String discounted;
    List<DiscountListModel.DiscountInfo> discountList = new ArrayList<>();
    boolean countDownFinished;
    boolean paying;
    CountDownTimer countDownTimer;

    /** The time left to pay, in ms (0 without a readable remainingTime). */
    long timeLeft() {
        try {
            return Long.parseLong(getIntent().getStringExtra("remainingTime")) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Asks for the coupons of the order; discountList holds them when showDiscounts runs. */
    void requestDiscounts(String vocabularyId, String productId) {
        try {
            PayApi.getInstance().requestDiscountList(new DiscountCallback(), vocabularyId, orderId, productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract void showDiscounts();

    /** Places the Alipay pre-order with the coupon; the pay result comes back to payHandler. */
    void payByAlipay(int discountId, Handler payHandler) {
        paying = PayApi.getInstance().payByAlipay(this, orderId, price, discountId, payHandler, new PayFailed());
    }

    /** Asks before leaving: giving up cancels the order. */
    ConfirmDialog confirmLeave(View.OnClickListener giveUp, View.OnClickListener stay) {
        ConfirmDialog confirm = ConfirmDialog.createDialog(this, true);
        confirm.setTitleText(getString(R.string.pay_cancel_confirm));
        confirm.setSubmitText(getString(R.string.pay_give_up));
        confirm.setCancelText(getString(R.string.pay_continue));
        confirm.setSubmitListener(giveUp);
        confirm.setCancelListener(stay);
        dialog = confirm;
        dialog.show();
        return confirm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /** The pre-order brought no pay string: another tap may try again. */
    private class PayFailed implements Runnable {
        @Override
        public void run() {
            paying = false;
        }
    }

    class CancelOrderCallback extends Quiet {
        @Override
        public void onSuccess(Serializable data) {
            dissDialog();
        }

        @Override
        public void onError(Exception error) {
            dissDialog();
        }
    }

    private class DiscountCallback extends Quiet {
        @Override
        public void onSuccess(Serializable data) {
            discountList = PayApi.discountsOf(data);
            showDiscounts();
        }
    }

    /** Answers nobody waits for; a callback overrides the ones it uses. */
    static class Quiet implements RequestCallback {
        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable data) {
        }

        @Override
        public void onListSuccess(List<Serializable> datalist) {
        }

        @Override
        public void onError(Exception error) {
        }

        @Override
        public void onJson(String json) {
        }

        @Override
        public void onFinish() {
        }
    }
}
