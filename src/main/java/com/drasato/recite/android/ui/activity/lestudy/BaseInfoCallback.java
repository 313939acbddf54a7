/*
 * Request callback that hands the activity a base-info string through handleBaseInfo. A reply
 * whose code is 0 and whose data is non-empty passes that data; a non-zero code, empty data or a
 * request error passes null, so the activity handles every failure through one path. onJson only
 * logs the raw response.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.models.vmodel.BaseInfoPack;
import com.drasato.recite.login2.RequestCallback;

import java.io.Serializable;
import java.util.List;

class BaseInfoCallback implements RequestCallback {
    final VideoPlayActivity activity;

    BaseInfoCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        activity.handleBaseInfo((String) null);
    }

    @Override
    public void onSuccess(Serializable s) throws Exception {
        // The cast assumes the request returns a BaseInfoPack; any other type throws
        // ClassCastException out of onSuccess.
        BaseInfoPack mBaseInfoPack = (BaseInfoPack) s;
        if (mBaseInfoPack.getCode() == 0 && !TextUtils.isEmpty(mBaseInfoPack.getData())) {
            activity.handleBaseInfo(mBaseInfoPack.getData());
        } else {
            activity.handleBaseInfo((String) null);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String s) {
        Log.e("dev", " +++++++++++++++++++++  json = " + s);
    }

    @Override
    public void onStart2() {

    }
}
