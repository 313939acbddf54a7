/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.drasato.recite.android.ui.activity.personinfo;

class PersonalInfoPlaceholder {
}
