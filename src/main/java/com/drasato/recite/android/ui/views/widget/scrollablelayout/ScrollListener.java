package com.drasato.recite.android.ui.views.widget.scrollablelayout;

/**
 * Told where the scrollable layout holding the page has scrolled to.
 */
public interface ScrollListener {

    void onScroll(int position, long offset);
}
