/*
 * Callback for a screen's submit, cancel and dismiss events.
 */
package com.drasato.recite.login2;

public interface ScreenCallback {
    void onSubmit();

    void onCancel();

    void onDismiss();
}
