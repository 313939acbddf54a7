/*
 * Declares a package-private class with no fields and an empty constructor.
 */
package com.drasato.recite.android.ui.views.widget;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
