/*
 * Dismisses the owning floating window when run; show posts it after the duration in cancel mode
 * 1.
 */
package com.drasato.recite.android.ui.views.widget;

class PopupDismissRunnable implements Runnable {
    final FloatingWindowView owner;

    PopupDismissRunnable(FloatingWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dismiss();
    }
}
