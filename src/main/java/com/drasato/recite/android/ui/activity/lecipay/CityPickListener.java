/*
 * Takes the province, city and district chosen in the city picker and stores each name on the
 * ShippingAddressActivity. AddressLoadCallback also fills these fields. The names are then joined
 * and shown as the address summary, and cancelling changes nothing.
 */
package com.drasato.recite.android.ui.activity.lecipay;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

class CityPickListener extends OnCityItemClickListener {
    final ShippingAddressActivity activity;

    /**
     * Instantiates a new City pick listener.
     *
     * @param activity the activity
     */
    CityPickListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
        //返回的分别是省、市、区三级的选择结果
        StringBuilder sb = new StringBuilder();
        // A null level keeps the activity's previous value for that field but is left out of the
        // shown text, so the field and the text can differ.
        if (province != null) {
            sb.append(province.getName());
            activity.province = province.getName();
        }
        if (city != null) {
            sb.append(city.getName());
            activity.city = city.getName();
        }
        if (district != null) {
            sb.append(district.getName());
            activity.county = district.getName();
        }
        activity.mTvAddressInfo.setText("" + sb.toString());
    }

    @Override
    public void onCancel() {
    }
}
