/*
 * Two seconds after the device finishes booting, reschedules the reminder alarm and the
 * incomplete-task alarm through AppHelper. A single-use Timer runs that work once, then cancels
 * itself so its background thread ends.
 */
package com.drasato.recite.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasato.recite.dbsync.AppHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备启动监听器
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            final Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                public void run() {
                    AppHelper.scheduleReminderAlarm(context);
                    AppHelper.scheduleNoCompleteAlarm(context);
                    timer.cancel();
                }
            };

            //设置延时两秒执行
            timer.schedule(task, 2000);

        }
    }
}
