/*
 * Handles the response to creating an order from the shipping-address screen. On a zero code it
 * finishes the campaign activity through PayActivityManager and starts LeciVideoPayActivity. The
 * new screen gets the order id, remaining time, price, a fixed type of "1", the product name and
 * the original price from PayPrefs. Any other code shows the server message or a fallback toast.
 * The progress dialog is closed on success, error and list results.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.ActivityPayPack;
import com.drasato.recite.pay.PayActivityManager;
import com.drasato.recite.pay.PayPrefs;

import java.io.Serializable;
import java.util.List;

class OrderCreateCallback implements RequestCallback {

    final ShippingAddressActivity activity;

    /**
     * Instantiates a new Order create callback.
     *
     * @param activity the activity
     */
    OrderCreateCallback(ShippingAddressActivity activity) {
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
        activity.dissDialog();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        activity.dissDialog();
        // The cast and getCode run without a null check, so a null result throws here after the
        // dialog is already closed.
        ActivityPayPack pay = (ActivityPayPack) serializable;
        int code = pay.getCode();
        if (code == 0) {
            //关闭活动横幅页，跳转到支付
            PayActivityManager.getInstance().finishCampaignActivity();

            Intent intent = new Intent(activity, LeciVideoPayActivity.class);
            intent.putExtra("orderId", pay.getData().getOrderID());
            // Remaining time and price are concatenated with an empty string so they travel as
            // String extras, e.g. 900 becomes "900".
            intent.putExtra("remainingTime", "" + pay.getData().getRemainingTime());
            intent.putExtra("price", "" + pay.getData().getPrice());

            intent.putExtra("type", "1");//（用于视频支付时的跳转）

            intent.putExtra("productName", PayPrefs.getInstance().getBookSelectName(activity));
            String oriPrice = PayPrefs.getInstance().getOriPrice(activity);
            // The original-price extra is always set: empty when nothing is stored, otherwise
            // prefixed with the yuan sign, e.g. "30" becomes "¥30".
            if (TextUtils.isEmpty(oriPrice)) {
                intent.putExtra("ori_price", "");
            } else {
                intent.putExtra("ori_price", "¥" + oriPrice);
            }
            activity.startActivity(intent);
        } else {
            String msg = pay.getMessage();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(activity, "订单生成失败");
            } else {
                ToastUtils.showToast(activity, msg);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
        activity.dissDialog();

    }

    @Override
    public void onJson(String s) {
        Log.e("ShippingAddressActivity", " +++++++++++++++++++++++  json = " + s);

    }
}
