/*
 * Handles actions on a vocabulary row. A plain click opens a download dialog for that entry, and a
 * positional click starts buying it. Buying requires more than a device-only account and a nonzero
 * product id, and the pay result goes to the activity's VocabularyPayCallback.
 */
package com.drasato.recite.android.ui.activity.study;

import android.app.Dialog;

import com.drasato.recite.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

/**
 * 词表点击.
 */
class VocabularyItemActionListener implements VocabularyListAdapter.OnItemActionListener {

    final TargetSelectActivity activity;

    VocabularyItemActionListener(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity) {
        // A new dialog is built on every click and stored on the activity, replacing the previous
        // reference.
        activity.downloadDialog = new TargetDownloadDialog(activity);
        activity.downloadDialog.setVocabularyEntity(vocabularyEntity);
        Dialog dialog = activity.downloadDialog;
        dialog.show();
        VdsAgent.showDialog(dialog);

        AnalyticsTracker.getInstance().onWordbankBuyClick(activity.getApplicationContext());
    }

    @Override
    public void onItemPositionClick(VocabularyListModel.DataEntity.VocabularyEntity vocabularyEntity, int position) {
        // Device-only accounts are sent to phone binding for a result instead of paying, and no
        // analytics event is recorded on this path.
        if (UserSession.getInstance().hasDevicePassportOnly()) {
            ActivityNavigator.startBindPhoneWithTypeForResult(activity, 1, TipsManager.TYPE_3, 1);
            return;
        }

        try {

            // A product id of 0 means the entry cannot be bought, so an error toast is shown, but
            // the click is still tracked.
            if (vocabularyEntity.getProductId() != 0) {
                PayApi.getInstance().requestVocabularyPay(activity.new VocabularyPayCallback(vocabularyEntity), vocabularyEntity.getProductId() + "");
            } else {
                UiHelper.showToast(activity.getResources().getString(R.string.pin_tuan_status_error));
            }

            AnalyticsTracker.getInstance().onWordbankBuyClick(activity.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
