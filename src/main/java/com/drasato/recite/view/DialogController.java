package com.drasato.recite.view;

/**
 * Dialog view that also receives a click on its action.
 */
public interface DialogController extends DialogView {

	public void onActionClick();

}
