/*
 * Keeps a character counter in step with the upload screen's input box: after each edit it writes
 * the field's current length over 40 into the activity's countText view.
 */
package com.drasato.recite.android.ui.activity.more;

import android.text.Editable;
import android.text.TextWatcher;

/** UploadMethodActivity's method box: shows how many of the 40 characters are used. */
class ContentWatcher implements TextWatcher {

    final UploadMethodActivity activity;

    ContentWatcher(UploadMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is the raw length, spaces included, so 12 typed characters show "12/40";
        // nothing here stops input past 40.
        activity.countText.setText(s.length() + "/40");
    }
}
