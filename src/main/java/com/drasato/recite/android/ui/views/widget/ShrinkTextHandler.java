/*
 * Handles the owner ShrinkTextView's delayed message: with either child view missing it does
 * nothing; while expanded it replays the expand animation on the expand view, otherwise it hides
 * the expand view and shows the fold view.
 */
package com.drasato.recite.android.ui.views.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShrinkTextHandler
        extends Handler {
    final ShrinkTextView owner;

    ShrinkTextHandler(ShrinkTextView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ((owner.expandView
                == null) || (owner.foldView == null)) {
            return;
        }
        if (owner.expanded) {
            owner.playExpandAnimation(owner.expandView);
            return;
        }
        owner.expandView.setVisibility(View.INVISIBLE);
        owner.foldView.setVisibility(View.VISIBLE);
    }
}
