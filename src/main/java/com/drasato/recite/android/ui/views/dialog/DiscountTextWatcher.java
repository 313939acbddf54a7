/*
 * Watches the discount code field of a DiscountDialog, reading its package-visible fields
 * directly. After each edit it hides the tip and enables confirm only for a long enough code.
 */
package com.drasato.recite.android.ui.views.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.DensityUtils;

class DiscountTextWatcher implements TextWatcher{
    final DiscountDialog discountDialog;

    DiscountTextWatcher(DiscountDialog discountDialog){
        this.discountDialog = discountDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        discountDialog.hideTip();
        // The trimmed code must have at least 5 characters; for example "ab12 " trims to 4 and
        // leaves confirm disabled.
        if (!TextUtils.isEmpty(discountDialog.codeInput.getText().toString().trim()) && discountDialog.codeInput.getText().toString().trim().length() >= 5) {
            discountDialog.codeInput.setBackgroundResource(R.drawable.dividing_line_code_input3);
            discountDialog.confirmButton.setEnabled(true);
        } else {
            discountDialog.codeInput.setBackgroundResource(R.drawable.dividing_line_code_input2);
            discountDialog.confirmButton.setEnabled(false);
        }
        // Padding of 12dp is set again after the background swap, since a new background can
        // replace the view's padding.
        int padding = DensityUtils.dip2px(discountDialog.context, 12.0f);
        discountDialog.codeInput.setPadding(padding, padding, padding, padding);
    }
}
