/*
 * Stores the program chosen in the adapter as the activity's current program, which the download
 * finish callback later reads. The result must be a ProgramModel.
 */
package com.drasato.recite.android.ui.activity.more;

import com.drasato.recite.adapter.ProgramAdapter;
import com.drasato.recite.models.model.ProgramModel;

class ProgramModelCallback implements ProgramAdapter.ResultCallback {

    final ProgramAdapterConsumer parent;

    ProgramModelCallback(ProgramAdapterConsumer parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object result) {
        parent.parent.activity.program = (ProgramModel) result;
    }
}
