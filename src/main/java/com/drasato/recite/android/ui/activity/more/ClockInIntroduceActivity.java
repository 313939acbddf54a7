/*
 * Shows a fixed, read-only list of text: each string of R.array.clock_in_introduce becomes one row
 * through a plain ArrayAdapter, with no clicks handled and nothing loaded from the network.
 */
package com.drasato.recite.android.ui.activity.more;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;

/**
 * 打卡说明: the clock-in rules (how a day counts, streaks, make-up chances), one per row.
 */
public class ClockInIntroduceActivity extends BaseActivity {
    ListView mLvIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_introduce);
        ButterKnife.bind(this);
        // Rows keep the array's order, and an empty array gives an empty list.
        mLvIntroduce.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.clock_in_introduce)));
    }
}
