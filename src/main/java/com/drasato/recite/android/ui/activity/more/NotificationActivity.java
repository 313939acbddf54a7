/*
 * Shows the notice list. On creation it reads the manager's cached notices into notifications,
 * then fetches one page from the server through NotifyCallback. A non-empty page is merged ahead
 * of the held list, sorted newest first by publish time and appended as NotificationView rows to
 * container; an empty page or an error shows only the held notices. A full page turns on
 * pull-from-end loading, whose listener clears notifications and fetches the next offset. The
 * progress dialog is shown before the first fetch and dismissed by the callback, but not while the
 * activity is finishing.
 */
package com.drasato.recite.android.ui.activity.more;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.dbsync.DateUtils;
import com.drasato.recite.dbsync.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshScrollView;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.NotificationView;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.manager.NotificationManager2;
import com.drasato.recite.manager.AppDataFacade;
import com.drasato.recite.models.model.NotifyResultModel;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消息公告
 *
 * @see android.app.Activity
 **/
public class NotificationActivity extends BaseActivity {

    /**
     * Rows are only ever appended here, so each loaded page adds below the rows already shown.
     */
    LinearLayout container;
    PullToRefreshScrollView scrollView;

    /**
     * Notices merged with the next fetched page. It is filled from the cache on first load and
     * replaced by an empty list before each pull-up fetch.
     */
    List<NotificationModel> notifications;

    private Dialog progressDialog;

    /**
     * Count of full pages received so far; the fetch offset is page * pageSize, e.g. after one
     * full page of 20 the next request starts at 20.
     */
    int page = 0;
    int pageSize = 20;


    /**
     * Appends noticesB to noticesA, which changes noticesA itself, then bubble-sorts an array copy
     * into descending publish time. Example: times 100, 300, 200 come out as 300, 200, 100; equal
     * times keep their order since only strictly greater values swap. The result comes from
     * Arrays.asList and is fixed-size. If any step throws, for example a timestamp string that is
     * not a valid long, noticesA is returned as it stands, holding both lists unsorted once addAll
     * has run.
     */
    public static List<NotificationModel> mergeAndSort(List<NotificationModel> noticesA, List<NotificationModel> noticesB) {
        List<NotificationModel> mergeNotifications;
        NotificationModel temp;
        try {
            noticesA.addAll(noticesB);
            NotificationModel[] result = noticesA.toArray(new NotificationModel[noticesA.size()]);
            // Each outer pass moves the oldest remaining notice to index i, so everything from i
            // onward is already in final order.
            for (int i = result.length - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    if (Long.parseLong(DateUtils.toTimestamp(result[j + 1].getPublishTime())) > Long.parseLong(DateUtils.toTimestamp(result[j].getPublishTime()))) {
                        temp = result[j];
                        result[j] = result[j + 1];
                        result[j + 1] = temp;
                    }
                }
            }
            mergeNotifications = Arrays.asList(result);
        } catch (Exception e) {
            mergeNotifications = noticesA;
        }
        return mergeNotifications;
    }

    /**
     * 加载消息公告
     */
    private void loadNotices() {
        showLoadingDialog();
        // Cached notices are read before the network request so the callback has them to merge
        // with or fall back on.
        NotificationManager2.getInstance().clearCache();
        loadCachedNotices();
        // The first request uses offset page * pageSize, which is 0 here.
        NotificationManager2.getInstance().fetchNotices(page * pageSize, pageSize, new NotifyCallback());
    }

    /**
     * 加载已经缓存的消息公告
     */
    private void loadCachedNotices() {
        try {
            notifications = NotificationManager2.getInstance().getCachedNotices();
        } catch (Exception e) {
            //ignore
        }
        if (notifications == null) {
            notifications = new ArrayList<NotificationModel>();
        }
    }

    private void showLoadingDialog() {
        // Built once and reused for later loads.
        if (progressDialog == null) {
            DialogEntity builder = new DialogEntity();
            builder.setStyle(DialogType.RoundProgressDialog);
            builder.setMessage(getString(R.string.data_loading));
            progressDialog = DialogFactory.getInstance().create(builder, NotificationActivity.this);
        }
        if (!(progressDialog instanceof Dialog)) {
            progressDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) progressDialog);
        }
    }


    /**
     * 关闭弹出层
     */
    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Skipped while finishing; onDestroy dismisses the dialog itself.
            if (!isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        container = (LinearLayout) findViewById(R.id.container);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.sv);
        // Load-more stays off until a response returns a full page.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The held list was already drawn with the first page, so it is emptied here to
                // keep it from being merged and added again.
                notifications = new ArrayList<NotificationModel>();
                NotificationManager2.getInstance().fetchNotices(page * pageSize, pageSize, new NotifyCallback());
            }
        });

        loadNotices();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        progressDialog = null;
    }

    class NotifyCallback implements RequestCallback {

        @Override
        public void onStart2() {
            //Do Nothing
        }

        @Override
        public void onSuccess(Serializable t) {
            // Ends the pull indicator whether or not the page has data.
            scrollView.onRefreshComplete();
            //记录消息公告展示的最近时间戳
            SystemCache.getInstance().put(DateUtils.toTimestamp(DateUtils.currentTime()), "noticeLastReadTime" + "_" + AppDataFacade.getInstance().getUserId());
            NotifyResultModel result = (NotifyResultModel) t;
            List<NotificationModel> currentNotifies = result.getData().getNotices();
            if (ListUtils.isEmpty(currentNotifies)) {
                //没有新数据时只显示缓存数据
                NotificationView nv;
                // Notices with blank content are left out of the container, although a view is
                // still built for each.
                for (NotificationModel n : notifications) {
                    nv = new NotificationView(NotificationActivity.this);
                    nv.setData(n);
                    if (!StringUtils.isBlank(n.getContent())) {
                        container.addView(nv);
                    }
                }
            } else {
                //获取数量达到每页条数说明后台还有下页,否则关闭加载更多
                if (currentNotifies.size() >= pageSize) {
                    scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    page++;
                } else {
                    scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                //把新获取得数据放在缓存数据前面,然后排序
                List<NotificationModel> list = mergeAndSort(currentNotifies, notifications);
                NotificationView nv;
                for (NotificationModel n : list) {
                    nv = new NotificationView(NotificationActivity.this);
                    nv.setData(n);
                    if (!StringUtils.isBlank(n.getContent())) {
                        container.addView(nv);
                    }
                }
                dismissDialog();
            }
        }

        @Override
        public void onListSuccess(List<Serializable> list) {
            //Do Nothing
        }

        @Override
        public void onError(Exception e) {
            scrollView.onRefreshComplete();
            // On failure only the held notices are shown; page and the pull mode stay as they
            // were.
            for (NotificationModel n : notifications) {
                NotificationView nv = new NotificationView(NotificationActivity.this);
                nv.setData(n);
                if (!StringUtils.isBlank(n.getContent())) {
                    container.addView(nv);
                }
            }
            dismissDialog();
        }

        @Override
        public void onJson(String message) {
            //Do Nothing
        }

        @Override
        public void onFinish() {
            // Also dismisses the dialog when called after the empty-result branch of onSuccess,
            // which does not dismiss it.
            dismissDialog();

        }
    }

}
