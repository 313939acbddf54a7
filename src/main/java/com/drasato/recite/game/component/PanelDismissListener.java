/*
 * Forwards a PopupWindow dismissal to the owning AnchoredPopup's dismissListener and does nothing
 * when that listener is null.
 */
package com.drasato.recite.game.component;

import android.widget.PopupWindow;

class PanelDismissListener implements PopupWindow.OnDismissListener {

    final AnchoredPopup owner;

    PanelDismissListener(AnchoredPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }

}
