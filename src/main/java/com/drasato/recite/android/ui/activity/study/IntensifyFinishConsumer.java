package com.drasato.recite.android.ui.activity.study;

class IntensifyFinishConsumer implements d.a.d.d_2<Object> {
    final IntensifyTestActivity activity;

    IntensifyFinishConsumer(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        activity.setResult(3);
        activity.finish();
    }
}
