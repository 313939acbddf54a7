/*
 * Gesture callbacks that page a SideslipView: onScroll records the swipe direction in the view's
 * lastIndex, and onFling turns it into a page turn. A fling is ignored while the scroller or
 * overlay pager is still moving or lastIndex is not positive; after a successful turn the
 * selection listener is told, the corner animation starts and the view redraws.
 */
package com.drasato.recite.game.component;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drasato.recite.util.AppLogger;

class SideslipGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SideslipView sideslipView;

    SideslipGestureListener(SideslipView sideslipView) {
        this.sideslipView = sideslipView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        AppLogger.logTagged("myGame", "-------OnGestureListener-----onDown-----");
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {


        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AppLogger.logTagged("myGame", "-------onFling---------mScroller.isFinished()-: " + sideslipView.scroller.isFinished() + " ,mOverlayPager.isScrolling(): " + sideslipView.overlayPager.isAnimating());
        if (!sideslipView.scroller.isFinished() || sideslipView.overlayPager.isAnimating()) {
            return true;
        }
        if (sideslipView.lastIndex <= 0) {
            return true;
        }

        // 1 表示向左滑动，2 表示向右滑动
        boolean result = true;
        if (sideslipView.lastIndex == 1) {
            // 向左滑动翻页
            result = sideslipView.scrollToNext();
        } else if (sideslipView.lastIndex == 2) {
            // 向右滑动翻页
            result = sideslipView.scrollToPrevious();
        }
        // When the view refuses the turn, no listener call, animation or redraw happens and the
        // fling is reported unhandled.
        if (!result) {
            return false;
        }

        AppLogger.logTagged("myGame",
                "-------OnGestureListener-----onFling-----moveDistance: " + sideslipView.scrollX + " ,mChildWidth: " + sideslipView.childWidth + " ,moveDir: " + sideslipView.lastIndex + " ,selectIndex: " + sideslipView.currentIndex);

        if (sideslipView.selectedListener != null) {
            sideslipView.selectedListener.onSelected(sideslipView.currentIndex);
            sideslipView.selectedListener.onUnselected(sideslipView.lastIndex);
        }

        sideslipView.startCornerAnimation();
        sideslipView.invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AppLogger.logTagged("myGame", "-------OnGestureListener-----onScroll-----distanceX: " + distanceX);
        // Every scroll event switches the view to the fixed scroll mode before any threshold
        // check.
        sideslipView.setScrollModel(SideslipView.SCROLL_MODE_FIXED);

        // Direction comes from the whole movement since the down event, not from distanceX, and
        // counts only when horizontal motion dominates and passes an eighth of the screen width.
        // Example: width 1080 gives 135; a drag of -200 x and 50 y sets 1, left.
        float x = e2.getX() - e1.getX();
        float y = e2.getY() - e1.getY();
        float limit = sideslipView.screenWidth / 8;
        float xAbsValue = Math.abs(x);
        float yAbsValue = Math.abs(y);
        if (xAbsValue >= yAbsValue) {
            // 水平方向的滑动
            if (x > limit || x < -limit) {
                if (x > 0) {
                    AppLogger.logTagged("hor", "-----------向右滑动-------------");
                    sideslipView.lastIndex = 2;
                } else if (x <= 0) {
                    AppLogger.logTagged("hor", "-----------向左滑动-------------");
                    sideslipView.lastIndex = 1;
                }
            }
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }

}
