/*
 * Shows a CustomDialog explaining the ranking levels when the level control in the all-time
 * ranking is tapped.
 */
package com.drasato.recite.android.ui.fragment.team;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.android.ui.views.dialog.CustomDialog;

@NBSInstrumented
class RankLevelClickListener implements View.OnClickListener {
    final TeamAllRankFragment.AllRankItemListener item;

    RankLevelClickListener(TeamAllRankFragment.AllRankItemListener item) {
        this.item = item;
    }

    @Override
	@Instrumented
	public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The text lists five completion-rate bands, each with its lower bound included and its
        // upper bound excluded, and only 100% reaches the top level. It only describes the rule;
        // nothing here computes a level.
        String msg = "根据你累计背词的完成率，会有不同的等级，赶快背词成为王者吧\n0-25%（不包含） 青铜\n25-50%（不包含） 白银\n50%-75%（不包含） 黄金\n75%-99%（不包含） 钻石\n100% 王者";
        CustomDialog viewDialog = new CustomDialog(
                item.fragment.getActivity());
        viewDialog.setTitleText("等级");
        viewDialog.setContentText(msg);
        viewDialog.show();
        // VdsAgent.showDialog follows show, the same pairing the other listeners use with
        // showToast.
        VdsAgent.showDialog(viewDialog);
        NBSEventTraceEngine.onClickEventExit();
    }
}
