/*
 * Hooks for load completion, a failure exception and raw JSON text.
 */
package com.drasato.recite.login2;

public interface LoadCallback {
    void finish();
    void onError(Exception e);
    void onJson(String json);
}
