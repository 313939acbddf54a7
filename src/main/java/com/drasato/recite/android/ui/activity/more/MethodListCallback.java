/*
 * Loads the user's uploaded methods into UploadMethodActivity. A successful reply replaces the
 * activity's methods list and passes it to the adapter. After both success and error, the activity
 * shows or hides its empty view.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.MethodListPack;

import java.io.Serializable;
import java.util.List;

/** UploadMethodActivity's list of sent methods: fills the list, or shows the empty view. */
class MethodListCallback implements RequestCallback {

    final UploadMethodActivity activity;

    MethodListCallback(UploadMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(Serializable serializable) {
        MethodListPack pack = (MethodListPack) serializable;
        // Clearing first makes a reload replace the list instead of appending to it; a null pack
        // or null data leaves the list empty.
        activity.methods.clear();
        if (pack != null && pack.getData() != null) {
            activity.methods.addAll(pack.getData());
        }
        activity.adapter.setData(activity.methods);
        activity.showEmptyView();
    }

    @Override
    public void onListSuccess(List<Serializable> datalist) {
    }

    @Override
    public void onError(Exception error) {
        // On error the previous list and the adapter stay as they were; only the empty view is
        // updated.
        activity.showEmptyView();
    }

    @Override
    public void onJson(String json) {
    }
}
