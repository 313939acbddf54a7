/*
 * Runnable whose run method performs no work at all.
 */
package com.drasato.recite.android.ui.activity.lestudy;

class PlaceholderRunnable implements Runnable {
    @Override
    public void run() {

    }
}
