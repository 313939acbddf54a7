/*
 * Drives a swipe-to-reveal row for ViewDragHelper: the front view slides left over a menu of width
 * menuWidth, and the back view moves with it. Either view can be captured, and each move shifts
 * the other by the same dx. The owner's state and listener follow the front view's left edge. On
 * release, the row snaps open or closed depending on whether it passed half the menu width.
 */
package com.drasato.recite.android.ui.views.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeViewDragCallback extends ViewDragHelper.Callback {
    final SwipeView owner;

    SwipeViewDragCallback(final SwipeView owner) {
        this.owner = owner;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // The front view's left edge is kept in [-menuWidth, 0]. Example: with menuWidth 200, a
        // drag to -250 clamps to -200 and a drag to 30 clamps to 0.
        if (child == this.owner.frontView) {
            if (left > 0) {
                left = 0;
            }

            if (left < -this.owner.menuWidth) {
                left = -this.owner.menuWidth;
            }
        } else {
            // The back view is kept in [backViewStartX - menuWidth, backViewStartX], the same span
            // shifted to where the back view starts.
            if (left < this.owner.backViewStartX - this.owner.menuWidth) {
                left = this.owner.backViewStartX - this.owner.menuWidth;
            }

            if (left > this.owner.backViewStartX) {
                left = this.owner.backViewStartX;
            }
        }

        return left;
    }

    @Override
    public int getViewHorizontalDragRange(View changedView) {
        return this.owner.menuWidth;
    }

    @Override
    public void onViewCaptured(View changedView, int activePointerId) {
        super.onViewCaptured(changedView, activePointerId);
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        if (changedView == this.owner.frontView) {
            // Only the horizontal dx is applied and top is forced to 0, which keeps the two views
            // moving as one.
            this.owner.backView.layout(this.owner.backView.getLeft() + dx, 0, this.owner.backView.getRight() + dx, this.owner.backView.getBottom());
        } else {
            this.owner.frontView.layout(this.owner.frontView.getLeft() + dx, 0, this.owner.frontView.getRight() + dx, this.owner.frontView.getBottom());
        }

        // Each state change fires its listener once, and further moves within the same state fire
        // nothing.
        if (this.owner.frontView.getLeft() == 0 && this.owner.state != SwipeView.SwipeState.Close) {
            this.owner.state = SwipeView.SwipeState.Close;
            if (this.owner.swipeListener != null) {
                this.owner.swipeListener.onClose(this.owner);
            }
        } else if (this.owner.frontView.getLeft() == -this.owner.menuWidth && this.owner.state != SwipeView.SwipeState.Open) {
            this.owner.state = SwipeView.SwipeState.Open;
            if (this.owner.swipeListener != null) {
                this.owner.swipeListener.onOpen(this.owner);
            }
        } else if (this.owner.state != SwipeView.SwipeState.Swiping) {
            this.owner.state = SwipeView.SwipeState.Swiping;
            if (this.owner.swipeListener != null) {
                this.owner.swipeListener.onSwiping(this.owner);
            }
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // Integer halving truncates: with menuWidth 201, -201 / 2 is -100, so a left edge of -101
        // opens and -100 closes.
        if (this.owner.frontView.getLeft() < -this.owner.menuWidth / 2) {
            this.owner.open();
        } else {
            this.owner.close();
        }
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return this.owner.frontView == child || child == this.owner.backView;
    }
}
