package com.drasato.recite.android.ui.activity.wordbook;

/**
 * Group header clicks do nothing; date taps are handled per child cell by
 * DateSelectChildClickListener.
 */
class DateSelectGroupClickListener implements com.donkingliang.groupedadapter.a.d_2.d_3 {
    final DateSelectActivity activity;

    DateSelectGroupClickListener(DateSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.donkingliang.groupedadapter.a.d_2 adapter, com.donkingliang.groupedadapter.b.a_2 holder,
            int groupPosition) {

    }
}
