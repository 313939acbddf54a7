/*
 * Opens the phone dialer with a fixed number when its view in DayuSpecialActivity is clicked. The
 * work is wrapped in the click-trace enter and exit calls.
 */
package com.drasato.recite.android.ui.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DialPhoneClickListener implements View.OnClickListener {
    final DayuSpecialActivity activity;

    DialPhoneClickListener(DayuSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no
        // CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
