/*
 * Popup dismiss callback that clears any animation on the image view it was given, so the image
 * stops once the popup closes.
 */
package com.drasato.recite.android.ui.activity.study;

import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 消失
 */

class WordCardDismissListener implements PopupWindow.OnDismissListener {
    final WordCardListActivity activity;
    final ImageView imageView;

    WordCardDismissListener(WordCardListActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onDismiss() {
        imageView.clearAnimation();
    }
}
