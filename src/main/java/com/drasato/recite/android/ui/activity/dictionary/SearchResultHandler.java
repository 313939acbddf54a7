/*
 * Handler that replaces the activity's word list with the message's list, or empties the list when
 * obj is null. It then shows the list fragment unless the activity is finishing.
 */
package com.drasato.recite.android.ui.activity.dictionary;

import android.os.Handler;
import android.os.Message;

import com.drasato.recite.util.Logger;

import java.util.ArrayList;

//搜索结果列表
class SearchResultHandler extends Handler {
    final SearchWordActivity activity;

    SearchResultHandler(SearchWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.obj != null) {
            // The list is stored even when the activity is finishing; only the switch to the list
            // fragment is skipped.
            activity.wordList = (ArrayList) msg.obj;
        } else {
            activity.wordList.clear();
        }

        if (activity.isFinishing())
            return;
        Logger.debug("mylog","===========显示内容列表fragment=============");
        activity.showListFragment();
    }
}
