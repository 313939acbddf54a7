/*
 * Confirm button handler for the corner dialog. It dismisses the dialog, then checks the current
 * network type. With no connection it shows a toast through the calendar adapter's context.
 * Otherwise it asks the adapter to supplement the day, using the date and position stored on the
 * parent day click listener.
 */
package com.drasato.recite.android.ui.activity.more;

import android.view.View;

import com.drasato.recite.android.ui.views.dialog.NewConfirmDialogCorner;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.model.NetworkTypeLegacy;
import com.drasato.recite.dbsync.NetworkStateHelper;

class ConfirmNetworkClickListener implements View.OnClickListener {

    final ClockInCalendarAdapter.DayClickListener parent;
    final NewConfirmDialogCorner corner;

    ConfirmNetworkClickListener(
        ClockInCalendarAdapter.DayClickListener parent, NewConfirmDialogCorner corner) {
        this.parent = parent;
        this.corner = corner;
    }

    @Override
    public void onClick(View view) {
        corner.dismiss();
        NetworkTypeLegacy networkTypeLegacy = NetworkStateHelper.currentNetworkType();
        if(networkTypeLegacy==NetworkTypeLegacy.NO_CONNECT){
            ToastUtils.showToast(parent.adapter.context,"网络未连接，请检查网络设置");
        }else{
            parent.adapter.supplementDay(parent.currDate,parent.position);
        }
    }
}
