/*
 * Handles the two actions on an evaluate-mode vocabulary row. A plain item click opens a
 * TargetDownloadDialog for that entry. A position click first records the row index in the
 * fragment. It then either sends a device-passport-only user to bind a phone, or requests payment
 * for the entry's product. Every path reports the buy click to AnalyticsTracker, except the
 * phone-binding branch.
 */
package com.drasato.recite.android.ui.fragment.study;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.study.TargetDownloadDialog;
import com.drasato.recite.adapter.VocabularyListAdapter;
import com.drasato.recite.manager.AnalyticsTracker;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.service.UserSession;
import com.drasato.recite.models.model.VocabularyListModel;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

class VocabularyItemListener implements VocabularyListAdapter.OnItemActionListener {

    final EvaluateVocabularyFragment fragment;

    VocabularyItemListener(EvaluateVocabularyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(VocabularyListModel.DataEntity.VocabularyEntity item) {
        TargetDownloadDialog downloadDialog = new TargetDownloadDialog(fragment.getActivity());
        downloadDialog.setVocabularyEntity(item);
        downloadDialog.setSaveActivity(true);
        downloadDialog.show();
        VdsAgent.showDialog(downloadDialog);
        AnalyticsTracker.getInstance().onWordbankBuyClick(fragment.getActivity());
    }

    @Override
    public void onItemPositionClick(VocabularyListModel.DataEntity.VocabularyEntity item, int position) {
        // selectedIndex is stored first, on every path, including the bind-phone branch.
        fragment.selectedIndex = position;
        if (UserSession.getInstance().hasDevicePassportOnly()) {
            ActivityNavigator.startBindPhoneWithTypeForResult(fragment.getActivity(), 1, TipsManager.TYPE_3, 1);
        } else {
            try {
                // A product id of 0 means no payment request is made; the
                // str_vocabulary_coming_soon toast is shown instead.
                if (item.getProductId() != 0) {
                    // OrderPayCallback is an inner class of the fragment, built around this item.
                    // The product id is sent as a string.
                    PayApi.getInstance().requestVocabularyPay(fragment.new OrderPayCallback(item), "" + item.getProductId());
                } else {
                    UiHelper.showToast(fragment.getResources().getString(R.string.str_vocabulary_coming_soon));
                }
                AnalyticsTracker.getInstance().onWordbankBuyClick(fragment.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
