package com.drasato.recite.android.ui.activity.study;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A phone call (ringing or taken) interrupts what the study screen records: its listener (the
 * follow-read view) is told, as on a headset change.
 */
class InterruptPhoneStateListener extends PhoneStateListener {

    final StudyBaseActivity activity;

    InterruptPhoneStateListener(StudyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (state != TelephonyManager.CALL_STATE_IDLE && activity.interruptListener != null) {
            activity.interruptListener.onInterrupt();
        }
    }
}
