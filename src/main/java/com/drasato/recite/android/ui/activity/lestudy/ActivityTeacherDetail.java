/*
 * Shows a teacher's profile: name, head image, a description that can expand, and a grid of the
 * teacher's courses loaded in pages. onCreate creates the shared progress dialog, reads the
 * teacher "id", then runs initViews, initAdapter and loadData in that order. loadData issues two
 * independent requests. TeacherDetailCallback fills the header. TeacherVideosCallback appends each
 * page to the videos list, hands that list to CourseAdapter and enables pulling from the end only
 * after a full page. Both callbacks show and dismiss the same progress dialog, so it can close
 * when the first of the two requests finishes.
 */
package com.drasato.recite.android.ui.activity.lestudy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.base.network.loader.ImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pullTorefresh.library.PullToRefreshBase;
import com.pullTorefresh.library.PullToRefreshScrollView;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.base.BaseActivity;
import com.drasato.recite.android.ui.views.dialog.DialogFactory;
import com.drasato.recite.android.ui.views.dialog.DialogEntity;
import com.drasato.recite.android.ui.views.widget.ExpandableTextView;
import com.drasato.recite.android.ui.views.widget.MainTitleView;
import com.drasato.recite.android.ui.views.widget.Sgrideview;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.model.DialogType;
import com.drasato.recite.models.vmodel.LearnTeacherVideosModel;
import com.drasato.recite.models.vmodel.TeacherDetailModel;
import com.drasato.recite.models.vmodel.VideoModel;
import com.drasato.recite.tracking.EventTracker;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.dbsync.ActivityNavigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师详情
 */

public class ActivityTeacherDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Number of full pages already received; the request offset is pageIndex * pageSize, so after
     * two full pages of 10 the next request starts at 20.
     */
    int pageIndex = 0;
    int pageSize = 10;
    PullToRefreshScrollView scrollView;
    private ImageView headImage;
    private ImageLoader headImageLoader;
    private ExpandableTextView descriptionView;
    private Button expandButton;
    /**
     * Tracks the button icon; it stays in step with descriptionView because toggleExpand flips
     * both together.
     */
    private boolean isExpanded = false;
    /**
     * Defaults to 0 when the intent lacks the "id" extra.
     */
    int teacherId;
    /**
     * Loader for grid cells, separate from headImageLoader; both use default_image as placeholder.
     */
    private ImageLoader imageLoader;
    private Dialog progressDialog;
    private Sgrideview courseGrid;
    /**
     * Accumulates every loaded page; after setItems the adapter holds this same list rather than a
     * copy.
     */
    List<VideoModel> videos;
    private CourseAdapter courseAdapter;
    private MainTitleView titleView;
    String teacherName;

    private void loadData() {
        try {
            VideoApi.getInstance().getTeacherDetail(new TeacherDetailCallback(), teacherId);
            // The first call asks for offset 0 and 10 items; later calls move the offset by 10 for
            // each full page received.
            VideoApi.getInstance().getTeacherVideos(pageIndex * pageSize, pageSize, new TeacherVideosCallback(),
                    teacherId);
        } catch (Exception e) {
            // Exceptions thrown while issuing requests are only printed; if the first call throws,
            // the second is never issued.
            e.printStackTrace();
        }
    }

    private void initViews() {
        descriptionView = (ExpandableTextView) findViewById(R.id.expand_text_view);
        expandButton = (Button) findViewById(R.id.btn_expand);
        expandButton.setOnClickListener(ActivityTeacherDetail.this);
        titleView = (MainTitleView) findViewById(R.id.mainTitle);
        titleView.setClickListener(ActivityTeacherDetail.this);
        headImageLoader = new ImageLoader(ActivityTeacherDetail.this, R.drawable.default_image);
        headImage = (ImageView) findViewById(R.id.imgview_teacher_head);
        courseGrid = (Sgrideview) findViewById(R.id.courseItems);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.sv);
        // Pull-to-load stays off until TeacherVideosCallback receives a full page.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 更新课程列表 (TeacherDetailRefreshListener)
        scrollView.setOnRefreshListener(new TeacherDetailRefreshListener(this));

        // Created here but attached in initAdapter, which needs both courseGrid and courseAdapter
        // and so must run after initViews.
        courseAdapter = new CourseAdapter(ActivityTeacherDetail.this);
        // The grid position indexes videos directly (TeacherVideoClickListener).
        courseGrid.setOnItemClickListener(new TeacherVideoClickListener(this));
    }

    private void initAdapter() {
        imageLoader = new ImageLoader(ActivityTeacherDetail.this, R.drawable.default_image);
        videos = new ArrayList<>();
        courseGrid.setAdapter(courseAdapter);
    }

    private void toggleExpand() {
        isExpanded = !isExpanded;
        // The icon follows the new state: expanded shows the "less" icon, collapsed the "more"
        // icon.
        int imageResourceId = isExpanded ? R.drawable.ic_expand_less_txt : R.drawable.ic_expand_more_txt;
        expandButton.setBackgroundResource(imageResourceId);
        descriptionView.toggle();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the expand button is handled; clicks with any other id do nothing here.
        switch (v.getId()) {
            case R.id.btn_expand:
                toggleExpand();
                break;
        }

    }

    /**
     * Cached in each cell's tag so recycled cells reuse their subviews without looking them up
     * again.
     */
    class CourseViewHolder {
        public  ImageView image;
        public ImageView newBadge;
        private final TextView titleText;
        private final TextView priceText;
        private final TextView originalPriceText;

        CourseViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            newBadge = (ImageView) view.findViewById(R.id.hasNew);
            titleText = (TextView) view.findViewById(R.id.video_title);
            priceText = (TextView) view.findViewById(R.id.video_price);
            originalPriceText = (TextView) view.findViewById(R.id.video_cost_price);
        }
    }

    private class CourseAdapter extends BaseAdapter {
        Context context;
        List<VideoModel> items;

        private CourseAdapter(Context context) {
            this.context = context;
            items = new ArrayList<VideoModel>();
        }

        /**
         * Replaces the reference and redraws; since the callback passes the same growing list each
         * time, appended items appear on the next draw.
         */
        public void setItems(List<VideoModel> videos) {
            items = videos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is the position itself, matching the plain list index.
            return i;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {

            CourseViewHolder holder;
            View view = contentView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_teacher_couse_items, null);
                holder = new CourseViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (CourseViewHolder) view.getTag();
            }

            VideoModel item = items.get(position);
            imageLoader.displayImage(item.getImageUrl(), holder.image);

            holder.titleText.setText(item.getTitle());

            // A freeState of 0 takes the paid branch, with a red price and the original price
            // shown; any other value shows the free label in green.
            if (item.getFreeState() == 0) {
                holder.priceText.setText(getString(R.string.price_prefix, item.getPrice()));
                holder.priceText.setTextColor(getResources().getColor(R.color.color_e70012));
                holder.originalPriceText.setVisibility(View.VISIBLE);
                holder.originalPriceText.setText(getString(R.string.price_prefix, item.getOriginalPrice()));
            } else {
                holder.priceText.setText(R.string.free);
                holder.priceText.setTextColor(getResources().getColor(R.color.color_6ec172));
                // INVISIBLE rather than GONE keeps the original price's space, so paid and free
                // cells keep the same layout.
                holder.originalPriceText.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    class TeacherVideosCallback implements RequestCallback {

        @Override
        public void onStart2() {
            if (progressDialog != null && !progressDialog.isShowing()) {
                VdsAgent.showDialog(progressDialog);
            }
        }

        @Override
        public void onFinish() {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(Serializable serializable) {
            LearnTeacherVideosModel model = (LearnTeacherVideosModel) serializable;
            // A full page means more may follow: with pageSize 10, a page of 10 enables
            // pull-from-end and raises pageIndex, so the next offset is 10; a page of 7 disables
            // pulling and leaves pageIndex unchanged.
            if (model.getData().getVideoSets().size()>=pageSize){
                scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                pageIndex++;
            }else{
                scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Items are appended in the order received, after those of earlier pages.
            for (VideoModel video : model.getData().getVideoSets()) {
                videos.add(video);
            }

            courseAdapter.setItems(videos);

            // Ends any pull in progress; onError does the same so the scroll view never stays in
            // the refreshing state.
            scrollView.onRefreshComplete();
        }

        @Override
        public void onListSuccess(List<Serializable> datas) {

        }

        @Override
        public void onJson(String msg) {

        }

        @Override
        public void onError(Exception ex) {
            // pageIndex and the pull mode are left unchanged on failure, so a later pull asks for
            // the same offset again.
            scrollView.onRefreshComplete();
        }
    }

    private class TeacherDetailCallback implements RequestCallback {

        @Override
        public void onStart2() {
            if (progressDialog != null && !progressDialog.isShowing()) {
                VdsAgent.showDialog(progressDialog);
            }
        }

        @Override
        public void onFinish() {
            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(Serializable serializable) {
            TeacherDetailModel model = (TeacherDetailModel) serializable;
            // Also kept in a field besides the title.
            teacherName = model.getData().getAuthor().getName();
            titleView.setTitle(teacherName);

            descriptionView.setText(model.getData().getAuthor().getDescription());
            // isExpandable is checked in a layout listener because the description's lines are not
            // known until layout; the listener stays registered, runs on every later layout pass,
            // and only ever shows the button, never hides it.
            descriptionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (descriptionView.isExpandable()) {
                        expandButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            headImageLoader.displayImage(model.getData().getAuthor().getSubjectImageUrl(), headImage);
        }

        @Override
        public void onListSuccess(List<Serializable> datas) {

        }

        @Override
        public void onJson(String msg) {

        }

        /**
         * Failures are ignored, and the header keeps whatever it showed before.
         */
        @Override
        public void onError(Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        // The dialog is built before loadData, so both callbacks' onStart2 find it.
        DialogEntity builder = new DialogEntity();
        builder.setStyle(DialogType.RoundProgressDialog);
        progressDialog = DialogFactory.getInstance().showDialog(builder, ActivityTeacherDetail.this);
        teacherId = getIntent().getIntExtra("id", 0);
        initViews();
        initAdapter();
        loadData();
        EventTracker.getInstance().trackPage(getApplicationContext(), "teacherPage");
    }

    /**
     * run dereferences the activity field, so it must be assigned before the runnable is posted.
     */
    static class ScrollToTopRunnable implements Runnable {

        ActivityTeacherDetail activity;

        @Override
        public void run() {
            // Scrolls the inner ScrollView of the pull-to-refresh wrapper back to its top.
            activity.scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
