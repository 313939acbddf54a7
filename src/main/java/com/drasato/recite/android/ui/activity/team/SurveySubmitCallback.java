/*
 * Callback for a survey submission. On a successful response it marks the cuicu survey (type 1) or
 * the dianzan survey (type 0) as submitted on the activity, refreshes the survey state and shows a
 * hint toast. Errors and raw JSON are only logged, and a non-success response changes nothing.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.BaseModel;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.util.Logger;

import java.io.Serializable;
import java.util.List;

class SurveySubmitCallback implements RequestCallback {

    final TeamLearnSurveyActivity activity;
    final int surveyType;

    SurveySubmitCallback(TeamLearnSurveyActivity _activity, int _surveyType) {
        this.activity = _activity;
        this.surveyType = _surveyType;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception error) {
        Logger.debug("mylog", "=============TeamLearnSurveyActivty============onFail: " + error);
    }

    @Override
    public void onSuccess(Serializable response) {
        BaseModel model = (BaseModel) response;
        if(model.isSuccess()) {
            // msgId starts at 0 and keeps that value for any type other than 1 or 0. In that case
            // no flag changes, but the refresh and the toast still run.
            int msgId = 0;
            if(surveyType == 1) {
                activity.cuiCuSubmitted = true;
                msgId = R.string.team_survey_cuicu_hint;
            } else if(surveyType == 0) {
                activity.dianZanSubmitted = true;
                msgId = R.string.team_survey_dianzan_hint;
            }
            // The flags are set before the refresh, so the redrawn survey state already includes
            // this submission.
            activity.refreshSurveyState();
            UiHelper.showCollectToast(activity, msgId);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> models) {

    }

    @Override
    public void onJson(String json) {
        Logger.debug("mylog", "=============TeamLearnSurveyActivty============onJson: " + json);
    }

}
