/*
 * Reports to the scrollable layout whether the vocabulary list can still scroll vertically in a
 * given direction.
 */
package com.drasato.recite.android.ui.activity.study;

import com.drasato.recite.android.ui.views.widget.scrollablelayout.ScrollableChild;

class ScrollChildChecker implements ScrollableChild {

    final TargetSelectActivity activity;

    ScrollChildChecker(TargetSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canScrollUp(int direction) {
        // Returns false while the recycler view is null, as well as when the list cannot move
        // further.
        return null != activity.vocabularyRecyclerView && activity.vocabularyRecyclerView.canScrollVertically(direction);
    }

}
