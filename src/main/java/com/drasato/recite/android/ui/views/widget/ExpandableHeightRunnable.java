/*
 * Records how much of the view's height is not content: a 300 px view with 220 px of content gives
 * a heightOffset of 80.
 */
package com.drasato.recite.android.ui.views.widget;

class ExpandableHeightRunnable implements Runnable {
    final ExpandableTextView expandableView;

    ExpandableHeightRunnable(ExpandableTextView expandableTextView) {
        this.expandableView = expandableTextView;
    }

    @Override
    public void run() {
        this.expandableView.heightOffset = this.expandableView.getHeight() - this.expandableView.contentView.getHeight();
    }
}
