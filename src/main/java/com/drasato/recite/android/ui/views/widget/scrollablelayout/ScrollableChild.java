package com.drasato.recite.android.ui.views.widget.scrollablelayout;

/**
 * A page inside a scrollable layout, asked whether it can still scroll in a direction.
 */
public interface ScrollableChild {

    boolean canScroll(int direction);
}
