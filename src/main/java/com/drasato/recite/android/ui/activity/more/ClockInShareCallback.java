/*
 * Fills ClockInShareActivity.shareContent from a tag request: when the response has code 0, the
 * tag name is inserted into the share text resource; a null response, any other code or a request
 * error sets the default share text instead. Only onError and onSuccess change the activity; the
 * remaining callback methods do nothing or log.
 */
package com.drasato.recite.android.ui.activity.more;

import android.util.Log;

import com.drasato.recite.R;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.model.SingleVocabularyCatagoryTagPack;

import java.io.Serializable;
import java.util.List;

class ClockInShareCallback implements RequestCallback {

    final ClockInShareActivity activity;

    ClockInShareCallback(ClockInShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(Exception e) {
        activity.shareContent = activity.getResources().getString(R.string.clock_in_default_share_content);
    }

    @Override
    public void onSuccess(Serializable data) throws Exception {
        // The response is cast to SingleVocabularyCatagoryTagPack, so any other payload type
        // throws ClassCastException out of this method.
        SingleVocabularyCatagoryTagPack mSingleVocabularyCatagoryTagPack = (SingleVocabularyCatagoryTagPack) data;
        if (mSingleVocabularyCatagoryTagPack != null) {
            int code = mSingleVocabularyCatagoryTagPack.getCode();
            if (code == 0) {
                String tagName = mSingleVocabularyCatagoryTagPack.getData().getTagName();
                activity.shareContent = activity.getString(R.string.clock_in_share_content, tagName);
            } else { // 其余错误code显示默认内容
                activity.shareContent = activity.getResources().getString(R.string.clock_in_default_share_content);
            }
        } else {
            activity.shareContent = activity.getResources().getString(R.string.clock_in_default_share_content);
        }
    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {
        Log.e("ocean",  " ++++++++++++++++ json = " + json);
    }
}
