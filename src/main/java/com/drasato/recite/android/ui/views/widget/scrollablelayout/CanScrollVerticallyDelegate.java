package com.drasato.recite.android.ui.views.widget.scrollablelayout;

/**
 * Asked by ScrollableLayout whether its content (the visible page) can still scroll vertically
 * in a direction (negative: up, positive: down).
 */
public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
