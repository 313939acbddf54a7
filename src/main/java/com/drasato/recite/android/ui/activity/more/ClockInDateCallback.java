/*
 * Reacts to the result of a clock-in upload. Depending on the hideScore flag, it either hides the
 * activity's two finish score views, or plays the score animation and sends a schedule-complete UI
 * event carrying the deck id. The flag is fixed at construction and wins over the result: when it
 * is set, success and failure alike only hide the views.
 */
package com.drasato.recite.android.ui.activity.more;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.manager.UiEventFacade;

class ClockInDateCallback implements ClockInManager.ClockInUploadListener {

    final ClockInActivity activity;
    /**
     * When true, every outcome just hides the score views, and no animation or event is sent.
     */
    final boolean hideScore;

    ClockInDateCallback(ClockInActivity activity, boolean hideScore) {
        this.activity = activity;
        this.hideScore = hideScore;
    }

    @Override
    public void onUploadSuccess(String service) {
        Log.e("dev_user", " +++++++++++ date = "+ service);
        // Only a service value of exactly "1" animates with true. Any other string, including
        // null, animates with false, the same as a failed upload.
        if(TextUtils.equals(service, "1")){
            if(hideScore){
                activity.mTvClockInFinishScore.setVisibility(View.GONE);
                activity.mTvClockInFinishScoreSupplement.setVisibility(View.GONE);
            }else{
                activity.showAnimationByToday(true);
                UiEventFacade.getInstance().sendUiEventWithValue(false, activity, UmengEvent.SCHEDULE_COMPLETE, activity.deckId);
            }
        }else{
            if(hideScore){
                activity.mTvClockInFinishScore.setVisibility(View.GONE);
                activity.mTvClockInFinishScoreSupplement.setVisibility(View.GONE);
            }else{
                activity.showAnimationByToday(false);
                UiEventFacade.getInstance().sendUiEventWithValue(false, activity, UmengEvent.SCHEDULE_COMPLETE, activity.deckId);
            }
        }
    }

    @Override
    public void onUploadFailed() {
        if(hideScore){
            activity.mTvClockInFinishScore.setVisibility(View.GONE);
            activity.mTvClockInFinishScoreSupplement.setVisibility(View.GONE);
        }else{
            activity.showAnimationByToday(false);
            UiEventFacade.getInstance().sendUiEventWithValue(false, activity, UmengEvent.SCHEDULE_COMPLETE, activity.deckId);
        }
    }
}
