/*
 * Request callback that reads the tonic card count from a successful response. It passes the count
 * to the adapter's context when that context is a ClockInActivity. Start, finish, error and list
 * results do nothing, and raw JSON is only logged.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.TonicCardPack;

import java.io.Serializable;
import java.util.List;

class TonicCardCallback implements RequestCallback {

    final ClockInCalendarAdapter parent;

    TonicCardCallback(ClockInCalendarAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess(Serializable data) throws Exception {
        // The data must be a TonicCardPack with non-null data. When the context is of any other
        // type, the count is dropped.
        TonicCardPack mTonicCardPack = (TonicCardPack)data;
        int times = mTonicCardPack.getData().getTonicCard();
        if(parent.context instanceof ClockInActivity){
            ((ClockInActivity) parent.context).setTonicCard(times);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {

    }

    @Override
    public void onJson(String json) {
        Log.e("dev_user", " ++++++++++++++++++++++++  json = "+ json);
    }
}
