/*
 * Lazily created singleton that starts an Alipay payment: each startAlipay call runs a new
 * PayRunnable on its own thread, and the result comes back through the given Handler.
 */
package com.drasato.recite.pay;

import android.content.Context;
import android.os.Handler;

/**
 * 支付宝支付
 */
public class AlipayManager {

    private static AlipayManager instance;

    private AlipayManager() {
    }

    public static AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    public void startAlipay(Context context, String payInfo, Handler mHandler) {
        Runnable payRunnable = new PayRunnable(this, context, payInfo, mHandler);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
