/*
 * Handles payment result messages for the word-book pay page: what 1 carries the raw result
 * string, which AlipayPayResult parses into a status code. "9000" opens the success page and
 * finishes; "8000" and "6002" show a toast; "6001" and every other code either leave through
 * openLeciPayWithVocabulary or clear the paying flag, depending on whether the activity's
 * countdown has already finished. Unlike the video handler, the expired path passes the activity's
 * vocabulary rather than opening the timeout page.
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

class LeciWordBookPayResultHandler extends Handler {
    final LeciWordBookPayActivity activity;

    /**
     * Build a new instance of LeciWordBookPayResultHandler.
     *
     * @param activity {@link LeciWordBookPayActivity}
     */
    LeciWordBookPayResultHandler(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // obj must be a String; the cast fails on any other type.
                AlipayPayResult alipayPayResult = new AlipayPayResult((String) msg.obj);
                String resultStatus = alipayPayResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    Intent intent = new Intent(activity, LeciPaySuccessActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // When the countdown has already ended, the handler saves the product name,
                    // opens a page through openLeciPayWithVocabulary, broadcasts a refresh and
                    // finishes this activity.
                    if (activity.countDownFinished) {
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayWithVocabulary(activity, activity.orderId, activity.productId, activity.getResources().getString(R.string.stringPay), activity.productType, activity.productName, activity.vocabulary);
                        activity.sendBroadcast(new Intent("campaign_refresh"));
                        activity.finish();
                    } else {
                        // Otherwise only paying is cleared, and the activity stays open for
                        // another attempt.
                        activity.paying = false;
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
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
                    // Same handling as the "6001" branch above.
                    if (activity.countDownFinished) {
                        if (activity.productName != null) {
                            PayPrefs.getInstance().setLastProductName(activity, activity.productName);
                        }
                        ActivityNavigator.openLeciPayWithVocabulary(activity, activity.orderId, activity.productId, activity.getResources().getString(R.string.stringPay), activity.productType, activity.productName, activity.vocabulary);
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
