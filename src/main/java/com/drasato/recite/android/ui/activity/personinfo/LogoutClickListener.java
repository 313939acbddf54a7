/*
 * Handles the confirm click of the personal-info logout dialog. It closes the dialog, removes the
 * push alias for the current user, and resets local login state, the clock-in and reminder
 * managers and the analytics user id. It then asks AppDataFacade to refresh the account with the
 * activity's LogoutCallback.
 */
package com.drasato.recite.android.ui.activity.personinfo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.activity.more.ClockInManager;
import com.drasato.recite.android.ui.activity.more.ReciteAlertManager;
import com.drasato.recite.android.ui.fragment.main.PlanDisplayFragment;
import com.drasato.recite.android.ui.views.dialog.ConfirmDialog;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.manager.HomeContentApi;
import com.drasato.recite.pushsetup.PushManager;

/**
 * Description: 个人信息页退出按钮点击事件
 */
@NBSInstrumented
class LogoutClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;
    final ConfirmDialog dialog;


    LogoutClickListener(PersonalInfoActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        dialog.dismiss();
        // Alias removal is skipped when no user model is loaded, but the rest of the logout still
        // runs.
        if (null != activity.userModel)
            PushManager.getInstance(activity).removeAlias(activity, activity.userModel.getUid());
        // Resets this static flag so the plan fragment sees sync as not started.
        PlanDisplayFragment.syncStarted = false;
        activity.resetLoginState();
        ClockInManager.getInstance().release();
        ReciteAlertManager.getInstance().release();

        //growingIo清除userId
        AbstractGrowingIO.getInstance().clearUserId();
        // LogoutCallback is an inner class of the activity, hence the activity.new form; the
        // refresh starts only after local state has been reset.
        AppDataFacade.getInstance().refreshAccount(activity.new LogoutCallback());
        //重置上次更新时间
        HomeContentApi.lastUpdateTime = -1L;
        NBSEventTraceEngine.onClickEventExit();
    }
}
