/*
 * Handles the expand and collapse animation of the expandable text view. At the start the content
 * alpha drops to the minimum. At the end the animation is cleared, the animating flag is dropped
 * and the listener is told the new expanded state.
 */
package com.drasato.recite.android.ui.views.widget;

import android.view.animation.Animation;

class ExpandableAnimationListener implements Animation.AnimationListener {
    final ExpandableTextView expandableView;

    ExpandableAnimationListener(ExpandableTextView expandableTextView) {
        this.expandableView = expandableTextView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ExpandableTextView.setViewAlpha(this.expandableView.contentView, this.expandableView.minAlpha);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.expandableView.clearAnimation();
        this.expandableView.animating = false;
        if (this.expandableView.expandStateListener != null) {
            this.expandableView.expandStateListener.onExpandStateChanged(this.expandableView.contentView, !this.expandableView.collapsed);
        }
        // Max lines are restored only after the animation, so a collapsing view keeps its full
        // text until its height has finished shrinking.
        if (this.expandableView.collapsed) {
            this.expandableView.contentView.setMaxLines(this.expandableView.maxLines);
        }
    }
}
