/*
 * Adds one to the open count of the stored ad and saves it through the ads manager, then emits 1
 * so the downstream consumer runs.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.manager.AdsManager;
import com.drasato.recite.service.AdsState;
import com.drasato.recite.models.model.AdsModel;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class AdsOpenCountSubscriber implements ObservableOnSubscribe<Object> {
    final AdsActivity activity;

    AdsOpenCountSubscriber(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        AdsModel.AdsEntity adsEntity = AdsState.getInstance().getAdsEntity();
        // With no stored ad nothing is saved, but the value 1 is still emitted below.
        if (adsEntity != null) {
            adsEntity.setOpenCount(adsEntity.getOpenCount() + 1);
            AdsManager.getInstance().saveAd(adsEntity);
        }
        e.onNext(1);
    }
}
