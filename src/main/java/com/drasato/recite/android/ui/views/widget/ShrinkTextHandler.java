package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;

class ShrinkTextHandler
        extends Handler {
    final ShrinkTextView owner;

    ShrinkTextHandler(ShrinkTextView owner) {
        this.owner = owner;
    }

    /**
     * Any message collapses the view, and only when both views exist.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((owner.expandedView
                == null) || (owner.collapsedView == null)) {
            return;
        }
        if (owner.useAnimation) {
            // With animation on, the expanded view is passed to playExpandAnimation instead of the
            // visibilities being switched directly.
            owner.playExpandAnimation(owner.expandedView);
            return;
        }
        owner.expandedView.setVisibility(4);
        owner.collapsedView.setVisibility(0);
    }
}
