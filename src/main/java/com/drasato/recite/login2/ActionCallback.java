/*
 * Start, finish and error hooks, the error carrying a code and message.
 */
package com.drasato.recite.login2;

public interface ActionCallback {
    void onStart();
    void onFinish();
    void error(int code, String message);
}
