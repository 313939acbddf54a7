/*
 * Handles a click on the authorize control by opening the activity's authorizeUrl as the data of
 * an implicit Intent started from that activity. If the start fails, it prints the stack trace and
 * shows a short toast asking the user to upgrade the app before authorizing. NBSEventTraceEngine
 * enter and exit calls wrap the whole handler, and VdsAgent is told of both the click and the
 * toast.
 */
package com.ixleria.koologin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AuthorizeClickListener implements View.OnClickListener {
    final AuthorizeActivity activity;

    AuthorizeClickListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        final Intent intent = new Intent();
        intent.setData(Uri.parse(activity.authorizeUrl));
        intent.putExtra("", "");
        // Any Exception from startActivity is caught, such as ActivityNotFoundException when no
        // installed app handles the URI, so the exit trace call below still runs.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(activity, "请升级星海课堂App后再进行授权", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
