/*
 * Receives the result of an address request for the video pay page and copies the receiver's name,
 * phone and joined address into that page's views. When the response or its data is null, the
 * address block is hidden instead and gets no click handler. Only onSuccess and onJson act; the
 * start, finish, error and list callbacks are empty.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.AddressPack;

import java.io.Serializable;
import java.util.List;

class LeciVideoAddressFetchCallback implements RequestCallback {
    final LeciVideoPayActivity activity;

    /**
     * Build a new instance of LeciVideoAddressFetchCallback.
     *
     * @param activity {@link LeciVideoPayActivity}
     */
    LeciVideoAddressFetchCallback(LeciVideoPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Serializable object) {
        // A null object casts to null and takes the else branch that hides the address block.
        AddressPack mAddressPack = (AddressPack) object;
        if (mAddressPack != null && mAddressPack.getData() != null) {
            String name = mAddressPack.getData().getReceiver();
            Log.e("LeciPayActivity", " +++++++++++++++  name = " + name);
            // An empty or null value leaves the view's existing text as it was rather than
            // clearing it.
            if (!TextUtils.isEmpty(name)) {
                activity.receiverNameView.setText(name);
            }

            String phone = mAddressPack.getData().getPhoneNumber();
            Log.e("LeciPayActivity", " +++++++++++++++  phone = " + phone);
            if (!TextUtils.isEmpty(phone)) {
                activity.receiverPhoneView.setText(phone);
            }

            String province = mAddressPack.getData().getProvince();
            String city = mAddressPack.getData().getCity();
            String county = mAddressPack.getData().getCounty();
            String detailedAddress = mAddressPack.getData().getDetailedAddress();
            // A null part is treated as an empty string. The result is empty only when all four
            // parts are null or empty.
            String address = (province == null ? "" : province) + (city == null ? "" : city)
                    + (county == null ? "" : county) + (detailedAddress == null ? "" : detailedAddress);

            Log.e("LeciPayActivity", " +++++++++++++++  address = " + address);

            // Example: province "A", city null, county "B" and detail "" join to "AB", which is
            // shown.
            if (!TextUtils.isEmpty(address)) {
                activity.receiverAddressView.setText(address);
            }

            // Only a response that carries data makes the block open the shipping-address page
            // when tapped.
            activity.addressLayout.setOnClickListener(new LeciVideoShippingAddressClickListener(this));
        } else {
            activity.addressLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onJson(String json) {
        Log.e("LeciPayActivity", " +++++++++++++++  json = " + json);
    }

    @Override
    public void onListSuccess(List<Serializable> array) {

    }
}
