/*
 * Shows a toast for the result of a content-update check started from TestUpdateResActivity:
 * need_update only when the response carries data that reports an update, already_update
 * otherwise, and get_info_fail on error. The other callback steps do nothing.
 */
package com.drasato.recite.android.ui.activity.test;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.CheckDataModel;
import com.drasato.recite.models.model.CheckUpdateModel;

import java.io.Serializable;
import java.util.List;

/**
 * The developer screen's content-update check (Check_Data_Update): says whether there is an update.
 */
class UpdateCallback implements RequestCallback {
    final TestUpdateResActivity activity;

    UpdateCallback(TestUpdateResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Serializable model) {
        // A null model gives null data, and null data counts as no update.
        CheckDataModel data = model == null ? null : ((CheckUpdateModel) model).getData();
        UiHelper.showToast(data == null || !data.hasUpdate() ? R.string.already_update : R.string.need_update);
    }

    @Override
    public void onError(Exception e) {
        UiHelper.showToast(R.string.get_info_fail);
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String json) {
    }
}
