/*
 * Reports a state, an enabled flag, a value and a message.
 */
package com.drasato.recite.login2;

public interface ToggleResultCallback {
    void onResult(int state, boolean enabled, String value, String message);
}
