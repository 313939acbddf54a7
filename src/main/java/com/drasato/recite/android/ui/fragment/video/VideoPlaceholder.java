/*
 * An empty class with no fields or methods.
 */
package com.drasato.recite.android.ui.fragment.video;

class VideoPlaceholder {
}
