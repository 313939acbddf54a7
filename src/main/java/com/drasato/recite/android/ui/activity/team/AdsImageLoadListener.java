/*
 * Image-loading callback for the ad screen of TeamAdsActivity. Only completion does anything: it
 * reveals the activity's close button and background views. Start, failure and cancellation are
 * ignored, so after a failed or cancelled load those two views keep whatever visibility they
 * already had.
 */
package com.drasato.recite.android.ui.activity.team;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

 class AdsImageLoadListener implements ImageLoadingListener {
    /**
     * Activity whose close and background views are made visible; it is read only in
     * onLoadingComplete.
     */
    final TeamAdsActivity activity;

    AdsImageLoadListener(TeamAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    // the close button and background appear once the ad image has loaded
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.imgviewClose.setVisibility(View.VISIBLE);
        activity.imgviewBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
