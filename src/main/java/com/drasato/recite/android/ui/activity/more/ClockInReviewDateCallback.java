/*
 * Handles the upload result for a review date. Only a service value of "1" does anything, and only
 * when the call did not come from a patch. In that case it sets the finish score text and plays
 * the score animation with false. Failures are ignored.
 */
package com.drasato.recite.android.ui.activity.more;

import android.text.TextUtils;
import android.util.Log;

class ClockInReviewDateCallback implements ClockInManager.ClockInUploadListener {

    final ClockInActivity activity;
    final boolean fromPatch;

    ClockInReviewDateCallback(ClockInActivity activity, boolean fromPatch) {
        this.activity = activity;
        this.fromPatch = fromPatch;
    }

    @Override
    public void onUploadSuccess(String service) {
        Log.e("dev_user", " +++++++++++ TYPE_REVIEW_DATE date = "+ service);
        if(TextUtils.equals(service, "1")){
            if(!fromPatch){
                activity.mTvClockInFinishScore.setText("补打卡+1");
                activity.showAnimationByToday(false);
            }
        }
    }

    @Override
    public void onUploadFailed() {

    }
}
