/*
 * Makes one Alipay payment on the calling thread. The context is cast to Activity for PayTask, and
 * pay is called with the order string. The result string is posted to the handler in a message
 * whose what is 1.
 */
package com.drasato.recite.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final AlipayManager owner;
    final Context context;
    final String payInfo;
    final Handler handler;

    PayRunnable(AlipayManager alipayManager, Context context, String payInfo, Handler handler) {
        owner = alipayManager;
        this.context = context;
        this.payInfo = payInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask((Activity) context);
        //调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
