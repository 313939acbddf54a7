/*
 * Receives the result of creating an order and, on success, opens LeciVideoPayActivity with the
 * order's details. onError and onSuccess both first dismiss the activity's dialog through
 * dissDialog. A zero code closes campaign screens through PayActivityManager, then builds the
 * payment intent from the returned data and values stored in PayPrefs. Any other code or a request
 * error shows a toast, and a non-zero code prefers the server's message. The isFree flag given at
 * construction only affects the original price extra.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.activity.lecipay.LeciVideoPayActivity;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.models.payModel.ActivityPayPack;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;

import java.io.Serializable;
import java.util.List;

class OrderCreateCallback implements RequestCallback {
    final VideoPlayActivity activity;
    /**
     * When true, the payment screen receives an empty ori_price whatever original price PayPrefs
     * holds.
     */
    final boolean isFree;

    OrderCreateCallback(VideoPlayActivity activity, boolean isFree) {
        this.activity = activity;
        this.isFree = isFree;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        activity.dissDialog();
        ToastUtils.showToast(activity, "订单生成失败");
    }

    @Override
    public void onSuccess(Serializable serializable) {
        activity.dissDialog();
        ActivityPayPack pay = (ActivityPayPack) serializable;
        int code = pay.getCode();
        if (code == 0) {
            // code 0 成功
            PayActivityManager.getInstance().finishCampaignActivity();
            // 跳转到支付界面
            Intent intent = new Intent(activity, LeciVideoPayActivity.class);
            intent.putExtra("orderId", pay.getData().getOrderID());
            // Concatenating with an empty string turns the remaining time and price into String
            // extras whatever their type.
            intent.putExtra("remainingTime", "" + pay.getData().getRemainingTime());
            intent.putExtra("price", "" + pay.getData().getPrice());
            intent.putExtra("type", "1");
            intent.putExtra("reserveFlag ", pay.getData().getReserveFlag());
            intent.putExtra("productName", PayPrefs.getInstance().getBookSelectName(activity));
            String oriPrice = PayPrefs.getInstance().getOriPrice(activity);
            // For example, a stored original price of 99 with isFree false gives "¥99". An empty
            // stored price, or isFree true, gives "".
            if (TextUtils.isEmpty(oriPrice) || isFree) {
                intent.putExtra("ori_price", "");
            } else {
                intent.putExtra("ori_price", "¥" + oriPrice);
            }
            activity.startActivity(intent);
        } else {
            String msg = pay.getMessage();
            // Falls back to the fixed failure text when the server sends no message.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(activity, "订单生成失败");
            } else {
                ToastUtils.showToast(activity, msg);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {
        Log.e(((BaseActivity) activity).TAG, " +++++++++++++++++++++++  json = " + s);
    }

    @Override
    public void onStart2() {

    }
}
