// Stand-in for the city picker library's CityPickerView (com.lljjcoder, not on Maven Central): init
// loads the shipped province list (CityListLoader). No code of the app shows the picker yet.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

import com.lljjcoder.style.citylist.utils.CityListLoader;

public class CityPickerView {
    private static final CityPickerView instance = new CityPickerView();

    private Context context;

    public static CityPickerView getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (CityListLoader.getInstance().getProListData().isEmpty()) {
            CityListLoader.getInstance().loadProData(context);
        }
    }
}
