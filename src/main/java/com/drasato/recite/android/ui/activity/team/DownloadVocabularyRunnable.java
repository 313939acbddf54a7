/*
 * Wraps a downloadVocabulary call from the group page's JavaScript bridge in a Runnable, so the
 * call can be run later on whatever thread executes it.
 */
package com.drasato.recite.android.ui.activity.team;

import com.drasato.recite.util.Logger;

class DownloadVocabularyRunnable implements Runnable {

    final  GroupActivity.GroupJsBridge parent;
    final  String data;
    final  String callbackFunction;

    DownloadVocabularyRunnable(GroupActivity.GroupJsBridge parent, String data, String callbackFunction) {
        this.parent = parent;
        this.data = data;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void run() {
        Logger.debug("mylog", "============downloadVocabulary=============================datas==" + data
                + " ,callbackFunction: " + callbackFunction);

        // The data string and the JavaScript callback name pass through unchanged.
        parent.activity.downloadVocabulary(data, callbackFunction);
    }

}
