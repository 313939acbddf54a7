/*
 * Handles the server answer to saving a shipping address. A code of 0 counts as success. If
 * pinTuanPay is set, it reads the product id and flag from PayPrefs and hands them to
 * activity.pinTuanPay; otherwise it closes the dialog and finishes the activity. Any other code,
 * or an error, closes the dialog and shows a toast.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.BasePack;
import com.drasato.recite.pay.PayPrefs;

import java.io.Serializable;
import java.util.List;

class AddressSaveCallback implements RequestCallback {

    final ShippingAddressActivity activity;
    /**
     * Fixed at construction; it decides whether a successful save continues to activity.pinTuanPay
     * or just closes the screen.
     */
    final boolean pinTuanPay;

    /**
     * Instantiates a new Address save callback.
     *
     * @param activity  the activity
     * @param pinTuanPay the pin tuan pay
     */
    AddressSaveCallback(ShippingAddressActivity activity, boolean pinTuanPay) {
        this.activity = activity;
        this.pinTuanPay = pinTuanPay;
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
        ToastUtils.showToast(activity, "保存地址失败");
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // The result is cast and read without a null check, so a null pack throws
        // NullPointerException at getMessage.
        BasePack mBasePack = (BasePack) serializable;
        String msg = mBasePack.getMessage();
        int code = mBasePack.getCode();
        Log.e("ShippingAddressActivity", " +++++++++++++++  code = " + code);
        Log.e("ShippingAddressActivity", " +++++++++++++++  msg = " + msg);
        if (code == 0) {
            // Unlike the other branches, this one does not dismiss the dialog before handing off
            // to the activity.
            if (pinTuanPay) {
                int isPinTuanPay = PayPrefs.getInstance().getPinTuanPay(activity);
                String productId = PayPrefs.getInstance().getBookSelectId(activity);
                activity.pinTuanPay(productId, isPinTuanPay);
            } else {
                activity.dissDialog();
                activity.finish();
            }
        } else {
            activity.dissDialog();
            // A non-zero code with an empty message falls back to a fixed toast text instead of
            // showing a blank toast.
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showToast(activity, "详细地址不能为空");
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
        Log.e("ShippingAddressActivity", " +++++++++++++++  json = " + s);

    }
}
