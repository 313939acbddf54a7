/*
 * Loads the user's saved shipping address when the screen opens, lets the user pick a region, and
 * saves the form. onCreate binds the views, reads the pin_tuan_pay flag, shows a progress dialog
 * and asks UserAddressApi for the address through AddressLoadCallback. The save button checks the
 * form and sends it through AddressSaveCallback, which also receives the flag. pinTuanPay is the
 * ordering step that follows a save. If a request throws synchronously, the catch blocks only
 * close the progress dialog.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.ToastUtils;
import com.drasato.recite.pay.PayApi;
import com.drasato.recite.service.UserAddressApi;
import com.drasato.recite.service.UserSession;
import com.lljjcoder.style.citypickerview.CityPickerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The shipping address for a book set (GET / UPDATE_USER_ADDRESS). Opened with pin_tuan_pay, saving
 * goes on to place the group-buy order (ACTIVITY_PAY) and open LeciVideoPayActivity; otherwise it
 * saves and returns.
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {
    TextView mTvSave;
    EditText mEtAddressName;
    EditText mEtAddressPhone;
    LinearLayout mTvAddressInfoHolder;
    TextView mTvAddressInfo;
    EditText mEtAddressInfoDetail;
    /**
     * The region fields start empty. Save checks only province, so city and county may still be
     * empty when they are sent.
     */
    String province = "";
    String city = "";
    String county = "";
    /**
     * Read once in onCreate and false when the extra is absent. It is handed to
     * AddressSaveCallback, which decides what follows a save.
     */
    private boolean pinTuan;
    private Unbinder unbinder;

    /**
     * No pin_tuan_pay extra is added here, so a screen opened through start saves and returns.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShippingAddressActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        // The bound view fields are null until this call, so the listeners below must be set after
        // it.
        unbinder = ButterKnife.bind(this);
        pinTuan = getIntent().getBooleanExtra("pin_tuan_pay", false);
        ((MainTitleView) findViewById(R.id.mainTitle)).setTitle(getString(R.string.address_title));
        mTvSave.setOnClickListener(this);
        mTvAddressInfoHolder.setOnClickListener(this);
        // The progress dialog goes up before the request. The catch below only closes it when the
        // call itself throws.
        showDialog(getString(R.string.address_title));
        try {
            UserAddressApi.getInstance().fetchUserAddress(new AddressLoadCallback(this), uid());
        } catch (Exception e) {
            dissDialog();
        }
    }

    /**
     * Every request in this class sends this uid. String concatenation turns getUid2's value into
     * text.
     */
    private static String uid() {
        return "" + UserSession.getInstance().getUid2();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_address_info_holder) {
            // CityPickerView is used through a shared instance. The listener is set again on each
            // open, before the picker shows, so the choice comes back to this activity.
            CityPickerView.getInstance().setOnCityItemClickListener(new CityPickListener(this));
            CityPickerView.getInstance().showCityPicker(this);
        } else if (v.getId() == R.id.btn_address_save) {
            // Each value is trimmed, so a field holding only spaces counts as empty.
            String name = mEtAddressName.getText().toString().trim();
            String phone = mEtAddressPhone.getText().toString().trim();
            String detail = mEtAddressInfoDetail.getText().toString().trim();
            // City and county are not checked. The toast joins all four hints with "/" whichever
            // field is missing, and the request is not sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(province) || TextUtils.isEmpty(detail)) {
                ToastUtils.showToast(this, getString(R.string.address_receiver_hint) + "/" + getString(R.string.address_phone_hint)
                        + "/" + getString(R.string.address_region_hint) + "/" + getString(R.string.address_detail_hint));
                return;
            }
            showDialog(getString(R.string.address_save));
            try {
                UserAddressApi.getInstance().updateUserAddress(new AddressSaveCallback(this, pinTuan), uid(), name, phone,
                        province, city, county, detail, "1");
            } catch (Exception e) {
                dissDialog();
            }
        }
    }

    /** Places the campaign order for the chosen book set; OrderCreateCallback opens the pay screen. */
    void pinTuanPay(String productId, int isPinTuanPay) {
        try {
            // isPinTuanPay is passed through unchanged. A synchronous failure only closes the
            // progress dialog, and the user stays on this screen.
            PayApi.getInstance().requestActivityPay(new OrderCreateCallback(this), uid(), productId, isPinTuanPay);
        } catch (Exception e) {
            dissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
