package com.drasato.recite.android.ui.views.widget.scrollablelayout;

/**
 * Told each time ScrollableLayout scrolls: the new and old scroll y and the largest scroll y.
 */
public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
