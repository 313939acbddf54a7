/*
 * Handles the reply to a device-change request for the plan screen. A reply with code 0 and data
 * shows the leave dialog once per data id. The first time, the id, used as a string key, is stored
 * as "true" in the system cache; when that key already reads "true", the tabs are refreshed
 * instead. Every other outcome refreshes the tabs: a null reply, a nonzero code, missing data or
 * an error.
 */
package com.drasato.recite.android.ui.fragment.main;

import android.util.Log;

import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.ChangeDevicePcak;

import app.core.base.data.cache.SystemCache;

import java.io.Serializable;
import java.util.List;

class DeviceChangeCallback implements RequestCallback {
        final PlanDisplayFragment fragment;

        DeviceChangeCallback(PlanDisplayFragment planDisplayFragment) {
            this.fragment = planDisplayFragment;
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onSuccess(Serializable reslut) throws Exception {
            ChangeDevicePcak mChangeDevicePcak = (ChangeDevicePcak) reslut;
            if (mChangeDevicePcak != null && mChangeDevicePcak.getCode() == 0) {
                if (mChangeDevicePcak.getData() != null) {
                    // Example: the first reply with id 42 stores "true" under "42" and shows the
                    // leave dialog; any later reply with id 42 only refreshes the tabs.
                    if (SystemCache.getInstance().getString2(fragment.getActivity(), mChangeDevicePcak.getData().getId() + "").equals("true")) {
                        fragment.refreshTabs();
                        return;
                    } else {
                        SystemCache.getInstance().putString("true", mChangeDevicePcak.getData().getId() + "");
                    }
                    fragment.showLeaveDialog();
                } else {
                    fragment.refreshTabs();
                }
            } else {
                fragment.refreshTabs();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> resluts) {

        }

        @Override
        public void onJson(String json) {
            // The raw JSON is only logged.
            Log.e("ocean", " +++++++++++++++++++++++++++ json= " + json);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            fragment.refreshTabs();
        }
    }
