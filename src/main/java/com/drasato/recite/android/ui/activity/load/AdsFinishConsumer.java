/*
 * Receives an Rx result and ignores its value. When built with shouldFinish true it tells the ads
 * activity to skip the ad; otherwise it does nothing.
 */
package com.drasato.recite.android.ui.activity.load;

import io.reactivex.functions.Consumer;

class AdsFinishConsumer implements Consumer<Object> {
    final AdsActivity activity;
    final boolean shouldFinish;

    AdsFinishConsumer(AdsActivity activity, boolean shouldFinish) {
        this.activity = activity;
        this.shouldFinish = shouldFinish;
    }

    @Override
    public void accept(Object result) throws Exception {
        if (shouldFinish) {
            activity.skipAds();
        }
    }
}
