/*
 * Handles the result of an unbind request for XDFValidPhoneNumnNewActivity. Both outcomes first
 * dismiss the activity's progress dialog, and a failure shows a toast. A zero code opens the
 * unbind-phone screen for the returned uid. The start, list, finish and JSON callbacks are no-ops.
 */
package com.drasato.recite.android.ui.activity.login;

import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.XDFNewUnbindPack;

import java.io.Serializable;
import java.util.List;

class UnbindResultCallback implements RequestCallback {
    final XDFValidPhoneNumnNewActivity activity;

        UnbindResultCallback(XDFValidPhoneNumnNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart2() {

        }
        @Override
        public void onError(Exception e) {
            activity.dismissDialog();
            UiHelper.showLayoutToast("请求失败");
        }

        @Override
        public void onSuccess(Serializable mDataPack) {
            activity.dismissDialog();
            // The cast assumes the request produced an XDFNewUnbindPack; any other type throws
            // ClassCastException.
            XDFNewUnbindPack mXDFNewUnbindPack=(XDFNewUnbindPack)mDataPack;
            int code = mXDFNewUnbindPack.getCode();
            // A nonzero code shows the returned message, or a fixed toast when that message is
            // empty, so a failure always produces a toast.
            if (code != 0) {
                String message = mXDFNewUnbindPack.getMessage();
                if (!StringUtils.isEmpty(message)) {
                    UiHelper.showLayoutToast(message);
                } else {
                    UiHelper.showLayoutToast("请求失败");
                }
            } else {
                String uid=mXDFNewUnbindPack.getData().getUid();
                        ActivityNavigator.openUnbindPhone(activity,uid);
            }
        }
        @Override
        public void onListSuccess(List<Serializable> lists) {
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onJson(String json) {
        }
    }
