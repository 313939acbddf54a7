/*
 * Fills the shipping-address form of a ShippingAddressActivity from a loaded AddressPack. On
 * success it closes the progress dialog and copies the receiver, phone and detailed address into
 * their edit fields. It also stores province, city and county on the activity; CityPickListener
 * writes those same fields. Errors and list results only close the dialog, and the JSON hook only
 * logs the raw text.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.text.TextUtils;
import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.payModel.AddressPack;

import java.io.Serializable;
import java.util.List;

class AddressLoadCallback implements RequestCallback {

    /**
     * Every non-empty handler dereferences this activity and writes its fields directly, so it
     * must not be null.
     */
    final ShippingAddressActivity activity;

    /**
     * Instantiates a new Address load callback.
     *
     * @param activity the activity
     */
    AddressLoadCallback(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        activity.dissDialog();
    }

    @Override
    public void onSuccess(Serializable serializable) {
        activity.dissDialog();
        // The cast assumes the request yields an AddressPack, and any other type throws
        // ClassCastException. A null pack, or a pack with null data, skips all filling and leaves
        // the form as it was.
        AddressPack mAddressPack = (AddressPack) serializable;
        if (mAddressPack != null) {
            if (mAddressPack.getData() != null) {
                //收货人
                String name = mAddressPack.getData().getReceiver();
                Log.e("ShippingAddressActivity", " +++++++++++++++  name = " + name);
                if (!TextUtils.isEmpty(name)) {
                    activity.mEtAddressName.setText(name);
                    // Moves the cursor to the end of the prefilled text, e.g. after the fourth
                    // character for a four-character name.
                    activity.mEtAddressName.setSelection(name.length());
                }

                //手机号
                String phone = mAddressPack.getData().getPhoneNumber();
                Log.e("ShippingAddressActivity", " +++++++++++++++  phone = " + phone);
                if (!TextUtils.isEmpty(phone)) {
                    activity.mEtAddressPhone.setText(phone);
                    activity.mEtAddressPhone.setSelection(phone.length());
                }

                // These are stored before any check, so the activity keeps the loaded values even
                // when they are empty or the summary text below is not shown.
                activity.province = mAddressPack.getData().getProvince();
                activity.city = mAddressPack.getData().getCity();
                activity.county = mAddressPack.getData().getCounty();

                //城市
                String address = activity.province + activity.city + activity.county;
                Log.e("ShippingAddressActivity", " +++++++++++++++  address = " + address);
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(activity.province) && !TextUtils.isEmpty(activity.city) && !TextUtils.isEmpty(activity.county)) {
                        if (!TextUtils.equals(activity.province, "null") && !TextUtils.equals(activity.city, "null") && !TextUtils.equals(activity.county, "null")) {
                            activity.mTvAddressInfo.setText(address);
                        }
                    }
                }

                String detailedAddress = mAddressPack.getData().getDetailedAddress();
                Log.e("ShippingAddressActivity", " +++++++++++++++  detailedAddress = " + detailedAddress);
                if (!TextUtils.isEmpty(detailedAddress)) {
                    activity.mEtAddressInfoDetail.setText(detailedAddress);
                    activity.mEtAddressInfoDetail.setSelection(detailedAddress.length());
                }
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
        activity.dissDialog();

    }

    @Override
    public void onJson(String s) {
        Log.e("ShippingAddressActivity", " +++++++++++++++  json = " + s);
    }
}
