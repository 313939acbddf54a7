/*
 * Shows the crash message toast on a new thread; it prepares a Looper first, since Toast needs
 * one, then loops so the toast can be shown.
 */
package com.drasato.recite.crash;

import android.os.Looper;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ToastThread extends Thread {

    final CrashHandler crashHandler;

    ToastThread(CrashHandler crashHandler){
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        Toast t = Toast.makeText(crashHandler.context, "程序出错啦,我们会尽快修复~", Toast.LENGTH_SHORT );
        t.show();
        VdsAgent.showToast(t);
        Looper.loop();
    }
}
