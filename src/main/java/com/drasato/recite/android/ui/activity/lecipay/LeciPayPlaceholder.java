/*
 * Declares an empty package-private class with no members.
 */
package com.drasato.recite.android.ui.activity.lecipay;

class LeciPayPlaceholder {
}
