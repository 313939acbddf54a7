package com.drasato.recite.android.ui.fragment.video;

/**
 * Empty class with no fields or methods.
 */
class PastPlaceholder {

}
