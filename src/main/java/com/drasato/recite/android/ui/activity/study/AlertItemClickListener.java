/*
 * Toggles the checked state of a reminder row when the list is tapped, then asks the activity to
 * recompute its selection and redraw the list. All the state it touches lives on the activity: the
 * selectable flag, the alertItems list indexed by row position, and the adapter.
 */
package com.drasato.recite.android.ui.activity.study;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AlertItemClickListener implements AdapterView.OnItemClickListener {

    final CustomAlertActivity activity;

    AlertItemClickListener(CustomAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);
        // When the activity is not in selectable mode the tap is ignored, but the trace exit still
        // has to be called before returning.
        if (!activity.selectable) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Flips the flag, so a checked row at position 2 becomes unchecked. Position indexes
        // alertItems directly, so the list and the adapter must keep the same order.
        if (((CustomAlertActivity.AlertItem) activity.alertItems.get(position)).isChecked()) {
            ((CustomAlertActivity.AlertItem) activity.alertItems.get(position)).setChecked(false);
        } else {
            ((CustomAlertActivity.AlertItem) activity.alertItems.get(position)).setChecked(true);
        }
        // updateSelection runs first, then notifyDataSetChanged rebinds the visible rows to the
        // changed flags.
        activity.updateSelection();
        activity.alertAdapter.notifyDataSetChanged();
        NBSEventTraceEngine.onItemClickExit();
    }

}
