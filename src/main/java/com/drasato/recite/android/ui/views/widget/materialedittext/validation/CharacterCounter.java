/*
 * Base for counting rules: each subclass decides how count measures the text.
 */
package com.drasato.recite.android.ui.views.widget.materialedittext.validation;

public abstract class CharacterCounter {
    public abstract int count(CharSequence text);
}
