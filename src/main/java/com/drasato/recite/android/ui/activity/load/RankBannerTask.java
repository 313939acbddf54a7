/*
 * Once rank data arrives, builds a query URL from WebViewActivity's base URL and loads it into the
 * web view; with no data it only closes the loading dialog.
 */
package com.drasato.recite.android.ui.activity.load;

import android.content.Context;

import com.drasato.recite.core.task.review.RankDataTask;
import com.drasato.recite.service.UserSession;

import com.drasato.recite.util.Logger;

class RankBannerTask extends RankDataTask {

    final WebViewActivity activity;

    RankBannerTask(WebViewActivity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(RankData dataBean) {
        super.onPostExecute(dataBean);
        if (null != dataBean) {
            Logger.debug("mylog", "Banner排行数据:   uid=" + dataBean.getUid() + " ,studyWords=" + dataBean.getStudyWords() + " ,studyDays=" + dataBean.getActiveDays() + " ,studyDecks=" + dataBean.getVocabularyIds());
            // Example: base "/rank", uid 5, ids "1,2", 10 active days and 300 words gives
            // "/rank?uid=5&vocabularyIds=1,2&activeDays=10&studyWordCount=300". The uid comes from
            // the session, not from the rank data, and values are appended unencoded.
            StringBuffer sb = new StringBuffer(activity.mUrl);
            sb.append("?uid=");
            sb.append(UserSession.getInstance().getUid2());
            sb.append("&vocabularyIds=");
            sb.append(dataBean.getVocabularyIds());
            sb.append("&activeDays=");
            sb.append(dataBean.getActiveDays());
            sb.append("&studyWordCount=");
            sb.append(dataBean.getStudyWords());
            activity.webViewSetting(sb.toString());
        } else {
            activity.dismissDialog();
        }
    }
}
