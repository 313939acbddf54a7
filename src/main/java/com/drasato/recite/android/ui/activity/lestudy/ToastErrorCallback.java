/*
 * Request callback for VideoPlayActivity that reacts only to failure, by showing the
 * request-failed string resource through UiHelper.showResourceToastOnce. Every other callback has
 * an empty body.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.UiHelper;

class ToastErrorCallback implements RequestCallback {
    final VideoPlayActivity activity;

    ToastErrorCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        // The exception is not inspected, so every failure shows the same message.
        UiHelper.showResourceToastOnce(R.string.error_request_failed);
    }

    /**
     * Success, list and raw JSON results are discarded.
     */
    @Override
    public void onSuccess(Serializable serializable) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onJson(String s) {

    }
}
