/*
 * Callback for a screen's loading, result and enabled-state updates.
 */
package com.drasato.recite.login2;

public interface ProgressCallback {
    void setLoading(boolean info);

    void showResult(boolean info, String message, int point);

    void setEnabledState(boolean info);
}
