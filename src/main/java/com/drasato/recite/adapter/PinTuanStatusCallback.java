/*
 * Request callback that checks a status reply before sharing. When the parsed reply succeeds with
 * status 0, it asks the adapter to share, using the activity, group and product IDs and the
 * product name captured at construction. Every other outcome, including a request error, shows a
 * toast. The toast prefers the reply's message and falls back to a fixed error string.
 */
package com.drasato.recite.adapter;

import com.drasato.recite.R;
import com.drasato.recite.models.model.PinTuanStatusParse;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;

class PinTuanStatusCallback implements RequestCallback {

    final ProgramAdapter outer;
    final int activityId;
    final int groupId;
    final int productId;
    final String productName;

    PinTuanStatusCallback(ProgramAdapter outer, int activityId, int groupId, int productId, String productName) {
        this.outer = outer;
        this.activityId = activityId;
        this.groupId = groupId;
        this.productId = productId;
        this.productName = productName;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Exception e) {
        String error = this.outer.context.getString(R.string.app_request_pin_tuan_status_error);
        UiHelper.showToast(error);
    }

    @Override
    public void onSuccess(Serializable obj) {
        // The result is cast directly, so the request must be set up to parse into
        // PinTuanStatusParse.
        PinTuanStatusParse parse = (PinTuanStatusParse) obj;
        if (parse.isSuccess()) {
            //0 表示可邀请
            int status = parse.getData();
            // Any status other than 0, e.g. 1, shows the reply's message, or the fixed error
            // string when StringUtils.isEmpty reports that message as empty.
            if (status == 0) {
                this.outer.shareCamp(this.activityId, this.groupId, this.productId, this.productName);
            } else {
                String error = parse.getMessage();
                if (StringUtils.isEmpty(error)) {
                    error = this.outer.context.getString(R.string.app_request_pin_tuan_status_error);
                }
                UiHelper.showToast(error);
            }
        } else {
            // A reply that is not a success shows only the fixed string and ignores any message it
            // carries.
            String error = this.outer.context.getString(R.string.app_request_pin_tuan_status_error);
            UiHelper.showToast(error);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> list) {
    }

    @Override
    public void onJson(String json) {
        Logger.info("json============" + json);
    }
}
