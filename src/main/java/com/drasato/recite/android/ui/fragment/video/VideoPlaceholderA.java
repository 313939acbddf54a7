/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.drasato.recite.android.ui.fragment.video;

class VideoPlaceholderA {
}
