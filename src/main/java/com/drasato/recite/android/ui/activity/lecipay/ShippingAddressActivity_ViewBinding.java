/*
 * Binds the six views of a ShippingAddressActivity layout to the activity's fields, which the
 * address callbacks in this package then write to. The constructor looks up each id in the source
 * view. findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets the
 * same fields back to null.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drasato.recite.R;

public class ShippingAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind, which makes any later unbind call
     * return at once.
     */
    private ShippingAddressActivity activity;

    /**
     * Instantiates a new Shipping address activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
        this.activity = target;

        // The quoted field name goes into the exception message when the view is missing or of
        // another type.
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.btn_address_save, "field 'mTvSave'", TextView.class);
        target.mEtAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'mEtAddressName'", EditText.class);
        target.mEtAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'mEtAddressPhone'", EditText.class);
        target.mTvAddressInfoHolder = Utils.findRequiredViewAsType(source, R.id.ll_address_info_holder, "field 'mTvAddressInfoHolder'", LinearLayout.class);
        target.mTvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'mTvAddressInfo'", TextView.class);
        target.mEtAddressInfoDetail = Utils.findRequiredViewAsType(source, R.id.ev_address_info_detail, "field 'mEtAddressInfoDetail'", EditText.class);
    }

    @Override
    public void unbind() {
        ShippingAddressActivity target = this.activity;
        if (target == null) {
            return;
        }
        this.activity = null;

        target.mTvSave = null;
        target.mEtAddressName = null;
        target.mEtAddressPhone = null;
        target.mTvAddressInfoHolder = null;
        target.mTvAddressInfo = null;
        target.mEtAddressInfoDetail = null;
    }
}
