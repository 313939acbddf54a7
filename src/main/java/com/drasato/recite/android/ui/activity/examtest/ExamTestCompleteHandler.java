/*
 * On any message, builds the completion fragment from the activity's exam data, stores it on the
 * activity, and swaps it into the content container.
 */
package com.drasato.recite.android.ui.activity.examtest;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.examtest.ExamTestCompleteFragment;

class ExamTestCompleteHandler extends Handler {

    final ExamTestActivity activity;

    ExamTestCompleteHandler(ExamTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Stored on the activity so the title bar's back handler can refresh it before leaving.
        activity.completeFragment = ExamTestCompleteFragment.newInstance(activity.getExamBean());
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // the replace itself runs as the last argument of the tracking call
		VdsAgent.onFragmentTransactionReplace(ft,R.id.fl_content, activity.completeFragment,ft.replace(R.id.fl_content, activity.completeFragment));
        // commitAllowingStateLoss lets the swap go through even after the activity state has been
        // saved, though the change may then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
