package com.drasato.recite.android.ui.activity.lecipay;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ShippingAddressActivity fields to views under source. Each lookup throws, naming the
 * field, if the view is missing or of another type.
 */
public class ShippingAddressActivity_ViewBinding implements Unbinder {
    private ShippingAddressActivity activity;

    /**
     * Instantiates a new Shipping address activity view binding.
     *
     * @param target the target
     * @param source the source
     */
    public ShippingAddressActivity_ViewBinding(ShippingAddressActivity target, View source) {
        this.activity = target;

        target.mTvSave = Utils.findRequiredViewAsType(source, 2131296409, "field 'mTvSave'", TextView.class);
        target.mEtAddressName = Utils.findRequiredViewAsType(source, 2131296645, "field 'mEtAddressName'", EditText.class);
        target.mEtAddressPhone = Utils.findRequiredViewAsType(source, 2131296646, "field 'mEtAddressPhone'", EditText.class);
        target.mTvAddressInfoHolder = Utils.findRequiredViewAsType(source, 2131297216, "field 'mTvAddressInfoHolder'", LinearLayout.class);
        target.mTvAddressInfo = Utils.findRequiredViewAsType(source, 2131297815, "field 'mTvAddressInfo'", TextView.class);
        target.mEtAddressInfoDetail = Utils.findRequiredViewAsType(source, 2131296653, "field 'mEtAddressInfoDetail'", EditText.class);
    }

    /**
     * The target reference is cleared first, so a second unbind returns early. The view fields are
     * then nulled so the activity stops holding the views.
     */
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
