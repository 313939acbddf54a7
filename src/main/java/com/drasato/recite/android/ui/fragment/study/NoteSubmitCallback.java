/*
 * Receives the result of the word note upload started by NoteSubmitClickListener. It reports the
 * result to the WordCardItemFragment through handler messages and closes the progress dialog.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.BaseInfoPack;

import java.io.Serializable;
import java.util.List;

class NoteSubmitCallback implements RequestCallback {

    final NoteSubmitClickListener clickListener;

    NoteSubmitCallback(NoteSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart2() {
    }

    /**
     * Closes the progress dialog that the click listener opened before uploading.
     */
    @Override
    public void onFinish() {
        clickListener.fragment.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Serializable result) {
        // A response code of 0 sends message 10. Any other code sends message 9, the same message
        // onError sends.
        BaseInfoPack tmp = (BaseInfoPack) result;
        if (tmp.getCode() == 0) {
            clickListener.fragment.sendHandlerMessage(10);
        } else {
            clickListener.fragment.sendHandlerMessage(9);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> results) {
    }

    @Override
    public void onError(Exception e) {
        clickListener.fragment.sendHandlerMessage(9);
    }

    @Override
    public void onJson(String json) {
    }
}
