/*
 * Once the deck count is ready, opens the guide, tracks the welcome-to-guide event and finishes
 * the welcome screen.
 */
package com.drasato.recite.android.ui.activity.load;

import com.drasato.recite.login2.StartupHandler;
import com.drasato.recite.dbsync.ActivityNavigator;

class WelcomeGuideCallback implements StartupHandler.DeckCountCallback {
    final WelcomeActivity activity;

    WelcomeGuideCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeckCountReady() {
        ActivityNavigator.openGuide(activity);
        activity.trackEvent("welcome2Guide");
        activity.finish();
    }
}
