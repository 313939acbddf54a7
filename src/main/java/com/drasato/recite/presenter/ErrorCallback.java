package com.drasato.recite.presenter;

/**
 * Reports how a background job ended: onMessage when it finished, onError when it failed.
 */
public interface ErrorCallback {

    void onError(Exception e);

    void onMessage(String message);
}
