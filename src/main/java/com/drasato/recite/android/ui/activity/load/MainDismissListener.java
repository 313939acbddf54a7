package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.android.ui.views.widget.FloatingWindowView;

/** Shows the guide overlay once the floating window is dismissed */
class MainDismissListener implements FloatingWindowView.DismissListener {
    final MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Every dismissal requests the overlay; unlike the sync path, guideShown is not checked here.
     */
    @Override
    public void onDismiss() {
        activity.showGuideOverlay();
    }
}
