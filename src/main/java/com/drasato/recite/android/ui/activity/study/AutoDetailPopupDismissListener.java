/*
 * Popup dismissal listener that stops any running animation on the given image view when the popup
 * closes, so the view does not keep animating afterwards.
 */
package com.drasato.recite.android.ui.activity.study;

import android.widget.ImageView;
import android.widget.PopupWindow;

class AutoDetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final AutoDetailActivity activity;
    final ImageView anchorView;

    AutoDetailPopupDismissListener(AutoDetailActivity activity,
                                          ImageView anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        anchorView.clearAnimation();
    }
}
