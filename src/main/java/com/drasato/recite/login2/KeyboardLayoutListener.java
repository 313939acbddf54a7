/*
 * Forwards every global layout pass of the watched view tree to
 * KeyboardHeightHelper.onLayoutChanged.
 */
package com.drasato.recite.login2;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardHeightHelper owner;

    KeyboardLayoutListener(KeyboardHeightHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.onLayoutChanged();
    }
}
