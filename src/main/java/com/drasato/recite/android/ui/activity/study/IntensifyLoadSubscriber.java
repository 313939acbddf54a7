package com.drasato.recite.android.ui.activity.study;

class IntensifyLoadSubscriber implements d.a.i_2<Object> {
    final IntensifyTestActivity activity;

    IntensifyLoadSubscriber(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.h_2<Object> e) throws Exception {
        activity.saveTestResult();
        e.a(1);
    }
}
