package com.drasato.recite.android.ui.views.widget;

/**
 * Told when an enabled MainButtonView is clicked.
 */
public interface ButtonClickListener {

    void onButtonClick();
}
