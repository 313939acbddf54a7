/*
 * Defines an abstract rule that maps a text to an integer character count.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext.validation;

public abstract class CharCounter {
    public abstract int count(CharSequence text);
}
