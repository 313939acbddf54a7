// Stand-in for the city picker library's CityPickerView (com.lljjcoder, not on Maven Central): init
// loads the shipped province list (CityListLoader); showCityPicker asks for the province, its city and
// its district, one list after another, and hands the three to the listener (取消 calls onCancel).
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class CityPickerView {
    private static final CityPickerView instance = new CityPickerView();

    private Context context;
    private OnCityItemClickListener listener;

    public static CityPickerView getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (CityListLoader.getInstance().getProListData().isEmpty()) {
            CityListLoader.getInstance().loadProData(context);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker over the given screen. */
    public void showCityPicker(final Context screen) {
        if (CityListLoader.getInstance().getProListData().isEmpty()) {
            CityListLoader.getInstance().loadProData(screen);
        }
        final List<ProvinceBean> provinces = CityListLoader.getInstance().getProListData();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).getName();
        }
        list(screen, "选择省份", names, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final ProvinceBean province = provinces.get(which);
                final List<CityBean> cities = province.getCityList();
                String[] names = new String[cities.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = cities.get(i).getName();
                }
                list(screen, "选择城市", names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final CityBean city = cities.get(which);
                        final List<DistrictBean> districts = city.getDistrictList();
                        String[] names = new String[districts.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = districts.get(i).getName();
                        }
                        list(screen, "选择区县", names, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onSelected(province, city, districts.get(which));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void list(Context screen, String title, String[] names, DialogInterface.OnClickListener picked) {
        new AlertDialog.Builder(screen).setTitle(title).setItems(names, picked)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();
    }
}
