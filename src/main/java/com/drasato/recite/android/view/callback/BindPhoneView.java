package com.drasato.recite.android.view.callback;

/**
 * Callbacks BindPhonePresenter uses to report failures, error codes, tips, code delivery, and
 * finished registration or binding.
 */
public interface BindPhoneView {
    void onRequestFailed();

    void onErrorCode(int errorCode);

    void showTip(String tip);

    void onSuccess();

    void onVerifyError(int errorCode);

    void onCodeSent();

    void onRegistered();

    void showDefaultTip();
}
