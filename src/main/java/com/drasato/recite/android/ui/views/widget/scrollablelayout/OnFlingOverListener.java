package com.drasato.recite.android.ui.views.widget.scrollablelayout;

/**
 * Takes the rest of a fling once ScrollableLayout has scrolled its header fully away: y is the
 * distance left to scroll and duration the time left.
 */
public interface OnFlingOverListener {

    void onFlingOver(int y, long duration);
}
