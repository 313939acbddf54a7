/*
 * Opens the team ad screen once the ad picture has finished loading, and passes the ad bean along
 * with it. Only the completion callback acts. Start, failure and cancellation do nothing, so an ad
 * whose image fails to load is never opened.
 */
package com.drasato.recite.sync2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drasato.recite.android.ui.activity.team.TeamAdsActivity;
import com.drasato.recite.models.model.team.AdvertisingBean;

class AdsImageLoadListener implements ImageLoadingListener {
    final TeamAdsManager manager;
    final AdvertisingBean bean;

    AdsImageLoadListener(TeamAdsManager manager, AdvertisingBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The intent is started from the manager's context. Only the bean is passed under
        // "advertising_object", not the loaded bitmap.
        Intent intent = new Intent(manager.context, TeamAdsActivity.class);
        intent.putExtra("advertising_object", bean);
        manager.context.startActivity(intent);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
