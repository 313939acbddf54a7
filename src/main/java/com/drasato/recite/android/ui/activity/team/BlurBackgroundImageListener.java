/*
 * Blurs an avatar bitmap once it has loaded and uses the result as the background of the row's
 * blur layout. The adapter supplies the Context for BlurHelper, and the holder identifies which
 * row's views receive the background. The start, cancel and failure callbacks do nothing, so in
 * those cases the row keeps its current background.
 */
package com.drasato.recite.android.ui.activity.team;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.drasato.recite.utils.blur.BlurHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlurBackgroundImageListener implements ImageLoadingListener {
    final TeamGridAdapter adapter;
    final TeamGridAdapter.TeamGridViewHolder holder;

    BlurBackgroundImageListener(TeamGridAdapter adapter, TeamGridAdapter.TeamGridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        Bitmap outBitmap = BlurHelper.getInstance(adapter.context).blur(loadedImage, true);
        // A new BitmapDrawable wraps the blurred bitmap on each completed load and replaces
        // whatever background the layout had before.
        holder.blurLayout.setBackgroundDrawable(new BitmapDrawable(outBitmap));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }
}
