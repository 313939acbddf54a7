/*
 * Handler that re-enables the View carried in each message's obj; obj must be a View, as lockView
 * sends it.
 */
package com.drasato.recite.android.ui.activity.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;

//view设置解锁
final class ViewUnlockHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View v = (View) msg.obj;
        v.setEnabled(true);
    }
}
