/*
 * Base for text checks: subclasses implement validate and set errorMessage, which getErrorMessage
 * returns.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext.validation;

public abstract class Validator {

    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public abstract boolean validate(CharSequence text, boolean isEmpty);
}
