/*
 * Handles the reply to a pay-order request made from BookSelectActivity. When the reply code is 0
 * it closes the campaign activity and opens LeciVideoPayActivity, passing the order id, remaining
 * time, price, product name and original price. For any other code it shows a toast with the
 * server message. Of the callbacks, only onSuccess acts on the reply, and onJson logs the raw
 * JSON.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.android.ui.activity.lecipay.LeciVideoPayActivity;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.ActivityPayPack;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;

import java.io.Serializable;
import java.util.List;

class BookPayCallback implements RequestCallback {
    final BookSelectActivity activity;

    BookPayCallback(BookSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onSuccess(Serializable mEntity) {
        // The cast expects an ActivityPayPack, and any other Serializable makes it throw
        // ClassCastException.
        ActivityPayPack pack = (ActivityPayPack) mEntity;
        int code = pack.getCode();
        if (code == 0) {
            PayActivityManager.getInstance().finishCampaignActivity();
            Intent mIntent = new Intent(activity, LeciVideoPayActivity.class);
            mIntent.putExtra("orderId", pack.getData().getOrderID());
            // Remaining time and price are sent as String extras, so a value of 30 arrives as "30"
            // and must be read with getStringExtra.
            mIntent.putExtra("remainingTime", pack.getData().getRemainingTime() + "");
            mIntent.putExtra("price", pack.getData().getPrice() + "");
            mIntent.putExtra("type", "1");
            String productName = PayPrefs.getInstance().getBookSelectName(activity);
            mIntent.putExtra("productName", productName);
            String oriPrice = PayPrefs.getInstance().getOriPrice(activity);
            // A null or empty saved original price gives an empty extra. Otherwise the ¥ sign is
            // put in front, so "68" becomes "¥68".
            if (TextUtils.isEmpty(oriPrice)) {
                mIntent.putExtra("ori_price", "");
            } else {
                mIntent.putExtra("ori_price", "\u00a5" + oriPrice);
            }
            activity.startActivity(mIntent);
        } else {
            // The server message is shown if there is one, and a null or empty message falls back
            // to a fixed text.
            String errorMsg = pack.getMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                ToastUtils.showToast(activity, "订单生成失败");
            } else {
                ToastUtils.showToast(activity, errorMsg);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> mEntityList) {
    }

    @Override
    public void onJson(String json) {
        Log.e("BookSelectActivity", " +++++++++++++++++++++++  json = " + json);
    }
}
