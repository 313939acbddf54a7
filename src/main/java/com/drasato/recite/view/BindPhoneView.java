package com.drasato.recite.view;

/**
 * Callbacks BindPhonePresenter uses to report loading, tips, success and error codes.
 */
public interface BindPhoneView {
    public void showLoading();

    public void onSuccess();

    public void onBindSuccess();

    public void onRequestFailed();

    public void showTip(String tip);

    public void showDefaultTip();

    public void showBindError(int errorCode);

    public void showRegisterError(int errorCode);


}
