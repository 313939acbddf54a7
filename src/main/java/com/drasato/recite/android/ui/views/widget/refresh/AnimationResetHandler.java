/*
 * Rewinds the header's frame animation to its first frame and stops it, on any message, if it is
 * still running. The no-argument Handler constructor binds to the Looper of the constructing
 * thread. The header's animationView must hold an AnimationDrawable for the casts to succeed.
 */
package com.drasato.recite.android.ui.views.widget.refresh;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

class AnimationResetHandler extends Handler {
    final LeciRefreshHeader header;

    AnimationResetHandler(LeciRefreshHeader outsideHeader) {
        super();
        header = outsideHeader;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Selecting frame 0 before stopping leaves the view on its start frame rather than
        // wherever playback halted.
        if (((AnimationDrawable) header.animationView.getDrawable()).isRunning()) {
            ((AnimationDrawable) header.animationView.getDrawable()).selectDrawable(0);
            ((AnimationDrawable) header.animationView.getDrawable()).stop();
        }
    }
}
