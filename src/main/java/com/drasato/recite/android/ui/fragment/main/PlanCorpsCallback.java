/*
 * Receives the team corps request result for a PlanDisplayFragment and shows or hides its share
 * deck button. Only onSuccess and onError act; the other callbacks are empty.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.util.Log;
import android.view.View;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.team.CorpsModel;
import com.drasato.recite.models.model.team.CorpsParseModel;

import java.io.Serializable;
import java.util.List;

class PlanCorpsCallback implements RequestCallback {
    final PlanDisplayFragment fragment;

    /**
     * @param planDisplayFragment PlanDisplayFragment
     */
    PlanCorpsCallback(PlanDisplayFragment planDisplayFragment) {
        this.fragment = planDisplayFragment;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception exception) {
        // Errors are only logged; the button and activityModel keep their earlier state.
        Log.d("mylog", "requestTeamCorps=====exception: " + exception.getMessage());
    }

    @Override
    public void onSuccess(Serializable serializable) {
        if (serializable == null) {
            return;
        }
        // The payload is cast to CorpsParseModel; when isSuccess is false or data is null the
        // fragment is left untouched.
        CorpsParseModel corpsParseModel = (CorpsParseModel) serializable;
        if (corpsParseModel != null && corpsParseModel.isSuccess() && corpsParseModel.getData() != null) {
            CorpsModel corpsModel = corpsParseModel.getData();
            // activityModel is stored on the fragment even when null, clearing any earlier value.
            fragment.activityModel = corpsModel.getIndexActivityBean();
            if (fragment.activityModel != null) {
                fragment.shareDeckButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                fragment.shareDeckButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onListSuccess(List<Serializable> serializables) {

    }

    @Override
    public void onJson(String s) {

    }
}
