/*
 * Applies loaded plan data to the plan fragment on the handler's thread.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

class PlanDataHandler extends Handler {
        final PlanDisplayFragment fragment;

        PlanDataHandler(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 101:
                    // A what-101 message is dropped when obj is null or the activity is null or
                    // finishing, so nothing is bound to a screen that is going away; obj is
                    // expected to be a HashMap<String, Object>.
                    if (msg.obj == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                        return;
                    }
                    HashMap<String, Object> planDataModelMap = (HashMap<String, Object>) msg.obj;
                    // Plan data is bound first. Then, in this order, the daily start is sent, sync
                    // data is requested, the cache is checked for updates and the first-launch
                    // dialog is requested.
                    fragment.bindPlanData(planDataModelMap);
                    fragment.sendDailyStart();
                    fragment.requestSyncData();
                    fragment.checkCacheUpdate();
                    fragment.requestFirstLaunchDialog();
                    break;
                // What 100 and every other code are ignored.
                case 100:
                    break;
                default:
            }
        }
    }
