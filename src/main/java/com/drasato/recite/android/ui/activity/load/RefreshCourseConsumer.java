/*
 * Consumer that pushes MainActivity.vocabularyNeedDownload to the red-point listener if one is
 * set, then refreshes the red point; the emitted value itself is ignored.
 */
package com.drasato.recite.android.ui.activity.load;

import io.reactivex.functions.Consumer;

class RefreshCourseConsumer implements Consumer<Object> {

    final MainActivity activity;

    RefreshCourseConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(java.lang.Object o) throws Exception {
        if(activity.redPointListener != null)
            activity.redPointListener.setDownloadRedPoint(activity.vocabularyNeedDownload);

        activity.updateRedPoint();
    }
}
