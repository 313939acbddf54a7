/*
 * Handles payment results posted to the video pay page as messages whose what is 1 and whose obj
 * is the raw result string. AlipayPayResult parses out a status code, and each code picks one
 * outcome: open the success page, show a toast, or fall back on the countdown state. The fallback
 * works with the countdown timer through two activity fields: the timer sets countDownFinished but
 * leaves the page only when paying is false. Messages with any other what are ignored.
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

class LeciVideoPayResultHandler extends Handler {
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoPayResultHandler.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoPayResultHandler(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be a String; the cast fails on any other type.
                AlipayPayResult alipayPayResult = new AlipayPayResult((String) msg.obj);
                String resultStatus = alipayPayResult.getResultStatus();
                // Status "9000" opens the success page; REORDER_TO_FRONT brings an existing
                // instance forward instead of stacking a new one, and this activity then finishes.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Intent intent = new Intent(activity, LeciPaySuccessActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // If the timer already expired while paying was true, it skipped its own
                    // navigation, so this handler does it: saves the product name, opens the
                    // timeout page, broadcasts a refresh and finishes.
                    if (activity.countDownFinished) {
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayTimeOutDetailed(activity, activity.orderId, activity.productId, activity.getResources().getString(R.string.stringPay), activity.productType, activity.productName, activity.courseType, activity.channel, activity.source);
                        activity.sendBroadcast(new Intent("campaign_refresh"));
                        activity.finish();
                    } else {
                        // Clearing paying lets the timer's onFinish navigate away when it fires
                        // later.
                        activity.paying = false;
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Statuses "8000" and "6002" only show a toast and leave paying unchanged.
                    Toast toast = Toast.makeText(activity, "支付结果确认中", Toast
                            .LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    Toast toast = Toast.makeText(activity, "网络错误！无法打开支付宝页面……", Toast
                            .LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    if (activity.countDownFinished) {
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayTimeOutDetailed(activity, activity.orderId, activity.productId, activity.getResources().getString(R.string.stringPay), activity.productType, activity.productName, activity.courseType, activity.channel, activity.source);
                        activity.sendBroadcast(new Intent("campaign_refresh"));
                        activity.finish();
                    } else {
                        activity.paying = false;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
