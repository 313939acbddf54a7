/*
 * Turns a tap on a row of BookSelectActivity's list into a payment. The CustomPayModel at that
 * position is read from the activity's adapter and passed to handlePayment.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.models.payModel.CustomPayModel;

@NBSInstrumented
class BookSelectClickListener implements AdapterView.OnItemClickListener {
    final BookSelectActivity activity;

    BookSelectClickListener(BookSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tracing enter call here pairs with onItemClickExit at the end, so the handler runs
        // between them.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        CustomPayModel data = activity.adapter.getItem(position);
        activity.handlePayment(data);
        NBSEventTraceEngine.onItemClickExit();
    }
}
