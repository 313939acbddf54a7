package com.drasato.recite.view;

/**
 * Dialog view that can also be shown a numeric error code.
 */
public interface ErrorCodeView extends DialogView{

	public void showErrorCode(int errorCode);
}
