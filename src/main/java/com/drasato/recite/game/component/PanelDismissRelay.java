/*
 * Relays a PopupWindow dismissal to the owner AnchoredPopup's dismissListener; a null listener
 * makes the dismissal a no-op.
 */
package com.drasato.recite.game.component;

import android.widget.PopupWindow;

/**
 * 弹框取消后的操作映射
 * 
 */
class PanelDismissRelay implements PopupWindow.OnDismissListener {

    final AnchoredPopup owner;

    PanelDismissRelay(AnchoredPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // The listener is read at dismissal time, so one set after construction is still used.
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss();
        }
    }
}
