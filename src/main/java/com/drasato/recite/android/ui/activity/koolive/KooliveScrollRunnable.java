package com.drasato.recite.android.ui.activity.koolive;

/**
 * Scrolls the detail page's scroll view to the given vertical offset.
 */
class KooliveScrollRunnable implements Runnable {
    final KooliveDetailActivity activity;
    /**
     * Absolute vertical offset in pixels; the horizontal offset is always reset to 0.
     */
    final int scrollY;

    /**
     *
     * Build a new instance of KooliveScrollRunnable.
     *
     * @param activity {@link KooliveDetailActivity}
     * @param scrollY scroll Y
     */
    KooliveScrollRunnable(KooliveDetailActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        // scrollTo sets an absolute position, so running this again has no further effect.
        activity.scrollableLayout.scrollTo(0, scrollY);
    }
}
