/*
 * Checks a pin-tuan status reply before the activity proceeds. Only a successful parse whose data
 * equals 0 calls onPinTuanStatusOk. A non-zero status shows the server's message, or the default
 * status-error string when that message is empty. An unsuccessful parse or a request error shows
 * the default string through UiHelper. No failure path changes activity state.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import com.drasato.recite.R;
import com.drasato.recite.models.model.PinTuanStatusParse;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

class PinTuanStatusCallback implements RequestCallback {
    final VideoPlayActivity activity;

    PinTuanStatusCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        String msg = activity.getString(R.string.pin_tuan_status_error);
        UiHelper.showMessage(msg);
    }

    @Override
    public void onSuccess(Serializable s) {
        PinTuanStatusParse pinTuanStatusParse = (PinTuanStatusParse) s;
        if (pinTuanStatusParse.isSuccess()) {
            // The status is an int: 0 proceeds, and any other value, such as 1 or -1, takes the
            // message branch.
            int status = pinTuanStatusParse.getData();
            if (status == 0) {
                activity.onPinTuanStatusOk();
            } else {
                String msg = pinTuanStatusParse.getMessage();
                if (StringUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.pin_tuan_status_error);
                }
                UiHelper.showMessage(msg);
            }
        } else {
            String msg = activity.getString(R.string.pin_tuan_status_error);
            UiHelper.showMessage(msg);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {

    }

    @Override
    public void onStart2() {

    }
}
