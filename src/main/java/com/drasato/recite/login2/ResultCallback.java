/*
 * Reports a boolean outcome together with the request code it answers.
 */
package com.drasato.recite.login2;

public interface ResultCallback {
    void onResult(boolean result, int requestCode);
}
