/*
 * Receives the word-book detail response and passes the VocabularyAssembleDetailModel to the
 * word-book pay activity's showVocabularyDetail; the response code is read only for logging. Only
 * onSuccess and onJson do anything, and the other callbacks are empty.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.VocabularyAssembleDetailModel;

import java.io.Serializable;
import java.util.List;

class LeciWordBookDetailCallback implements RequestCallback {
    final LeciWordBookPayActivity activity;

    /**
     * Build a new instance of LeciWordBookDetailCallback.
     *
     * @param activity {@link LeciWordBookPayActivity}
     */
    LeciWordBookDetailCallback(LeciWordBookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Serializable object) throws Exception {
        // The cast expects a VocabularyAssembleDetailModel; since onSuccess declares throws
        // Exception, anything thrown here goes to the caller.
        VocabularyAssembleDetailModel mVocabularyAssembleDetailModel = (VocabularyAssembleDetailModel) object;
        int code = mVocabularyAssembleDetailModel.getCode();
        Log.e("ocean", " +++++++++++++++++++++++++ code = " + code);

        activity.showVocabularyDetail(mVocabularyAssembleDetailModel);
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean", " +++++++++++++++++++++++++ json = " + json);
    }

    @Override
    public void onListSuccess(List<Serializable> array) {

    }
}
