/*
 * Turns a payment result string, posted to this Handler with what = 1, into navigation on a
 * LeciPayActivity. AlipayPayResult parses the string, and the code branches on its resultStatus.
 * 9000 opens LeciPaySuccessActivity and finishes; 8000 and 6002 only show a toast. 6001 or any
 * other status either leaves the screen or clears payInProgress, depending on the activity's
 * timedOut flag. Other message codes are ignored.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.pay.AlipayPayResult;
import com.drasato.recite.pay.PayPrefs;
import com.drasato.recite.dbsync.ActivityNavigator;

class PayResultHandler extends Handler {
    final LeciPayActivity activity;

    /**
     * Instantiates a new Pay result handler.
     *
     * @param activity the activity
     */
    PayResultHandler(LeciPayActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what ) {
            case 1:
                // obj must be the raw result String; any other type throws ClassCastException.
                AlipayPayResult payResult = new AlipayPayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Intent intent = new Intent(activity, LeciPaySuccessActivity.class);
                    // REORDER_TO_FRONT brings an already running LeciPaySuccessActivity to the
                    // front instead of stacking a new instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // After time-out, the product name is saved and the time-out screen is opened
                    // with the order data. "campaign_refresh" is broadcast before this screen
                    // finishes.
                    if (activity.timedOut) {
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayTimeOut(activity,
                                activity.orderId,
                                activity.payPrice,
                                activity.getResources().getString(R.string.campaign_srv_call),
                                activity.type,
                                activity.productName);
                        activity.sendBroadcast(new Intent("campaign_refresh"));
                        activity.finish();
                    } else {
                        // Before time-out, the screen stays open with payInProgress reset to
                        // false.
                        activity.payInProgress = false;
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    Toast toast = Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    Toast toast = Toast.makeText(activity, "网络错误！无法打开支付宝页面……", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    // This branch repeats the 6001 handling, so any status not matched above is
                    // treated the same way.
                    if (activity.timedOut) {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayTimeOut(activity,
                                activity.orderId,
                                activity.payPrice,
                                activity.getResources().getString(R.string.campaign_srv_call),
                                activity.type,
                                activity.productName);
                        activity.sendBroadcast(new Intent("campaign_refresh"));
                        activity.finish();
                    } else {
                        activity.payInProgress = false;
                    }
                }
                break;
            default:
                break;
        }
    }
}
