/*
 * Observable source that saves the activity's test result, then emits 1 so subscribers learn the
 * save has finished.
 */
package com.drasato.recite.android.ui.activity.study;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class IntensifyLoadSubscriber implements ObservableOnSubscribe<Object> {
    final IntensifyTestActivity activity;

    IntensifyLoadSubscriber(IntensifyTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        activity.saveTestResult();
        // If the save throws, this emission is skipped and the subscriber gets the error.
        e.onNext(1);
    }
}
