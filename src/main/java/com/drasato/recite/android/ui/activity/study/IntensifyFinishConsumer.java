/*
 * Rx callback that ends the intensify test screen with result code 3, whatever value it receives,
 * setting the result before finishing.
 */
package com.drasato.recite.android.ui.activity.study;

import io.reactivex.functions.Consumer;

class IntensifyFinishConsumer implements Consumer<Object> {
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
