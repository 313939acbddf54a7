package com.drasato.recite.android.ui.activity.team;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

 /**
  * Only the overload that receives a Bitmap changes the screen; the other three callbacks leave
  * the close button and background as they were.
  */
 class AdsImageLoadListener implements ImageLoadingListener {
    final TeamAdsActivity activity;

    AdsImageLoadListener(TeamAdsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onLoadingStarted(String p, View p1) {
    }

    @Override
    public void onLoadingFailed(String p, View p1, FailReason p2) {
    }

    // the close button and background appear once the ad image has loaded
    @Override
    public void onLoadingComplete(String p, View p1, Bitmap p2) {
        activity.imgviewClose.setVisibility(View.VISIBLE);
        activity.imgviewBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String p, View p1) {
    }
}
