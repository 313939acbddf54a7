/*
 * Shows the user's courses in a paged list, fetching each page through VideoApi with a callback
 * that appends the results and decides whether more pages exist. Each row shows the course name,
 * time, teacher, an optional notice and a cover image. Tapping a row opens a video player or a
 * live room depending on the course type, while tapping the notice opens a QQ or WeChat group
 * dialog chosen by the customer type. Rows bind with the image loader that loadData creates, so
 * loadData has to run before any row is shown.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.models.vmodel.MyCourseModel;
import com.drasato.recite.models.vmodel.MyCourseParseModel;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;

import java.io.Serializable;
import java.util.List;
import app.core.base.network.loader.ImageLoader;

public class MyCoursePastFragment extends VideoBaseListFragment<MyCourseModel> {
    ImageLoader imageLoader;

    /**
     * Counts the full pages received so far; the next request starts at offset pageIndex *
     * pageSize, so after two full pages of 10 it asks from offset 20.
     */
    private int pageIndex = 0;
    /**
     * Used as the request size and as the test for the last page: a reply with fewer items than
     * this is taken to be the end.
     */
    private int pageSize = 10;
    /** The course state requested, the empty text and the title: the learning tab changes them. */
    protected int courseState = 2;
    protected int emptyTextRes = R.string.no_past_course_data;
    protected int titleRes = R.string.my_course_past;

    public static MyCoursePastFragment newInstance() {
        Bundle b = new Bundle();
        MyCoursePastFragment f = new MyCoursePastFragment();
        f.setArguments(b);
        return f;
    }

     @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEmptyText();
    }

    /**
     * Runs from onViewCreated so the inherited emptyText view already exists when the
     * subclass-chosen message is set.
     */
    private void initEmptyText() {
        TextView info = emptyText;
        info.setText(emptyTextRes);
    }

     @Override
    protected BaseViewHolder createViewHolder(ViewGroup viewGroup,
        int i) {
        View convertView = View.inflate(getContext(), R.layout.mycourse_list_item, null);
        BaseViewHolder holder = new CourseHolder(convertView);
        return holder;
    }

    /**
     * 获取网络数据
     */
    private void requestData() {
        try {
            // Exceptions thrown while sending the request are only printed here; failures reported
            // later arrive through CourseDataCallback.onError.
            VideoApi.getInstance().requestMyCourses(pageIndex * pageSize, pageSize, courseState, new CourseDataCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     @Override
    public void loadData() {
        // A new loader is built on every loadData call, with default_image as its placeholder;
        // bind reads this field for the cover.
        imageLoader = new ImageLoader(getContext(), R.drawable.default_image);
        requestData();
    }

    @Override
    public void onLoad(int position) {
        requestData();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public class CourseHolder extends BaseViewHolder {

        private ImageView coverImage;
        private TextView descText;
        private TextView remainTimeText;
        private TextView courseTimeText;
        private TextView teacherText;
        private LinearLayout noticeHolder;
        private TextView noticeText;

        public CourseHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.imgview_cover);
            descText = (TextView) itemView.findViewById(R.id.txtview_des);
            remainTimeText = (TextView) itemView.findViewById(R.id.txtview_remain_time);
            courseTimeText = (TextView) itemView.findViewById(R.id.tv_my_course_time);
            teacherText = (TextView) itemView.findViewById(R.id.tv_my_course_teacher);
            noticeHolder = (LinearLayout) itemView
                    .findViewById(R.id.ll_my_course_team_notice_holder);
            noticeText = (TextView) itemView.findViewById(R.id.tv_my_course_team_notice);
        }

        @Override
        public void bind(final int position) {

            // The model read here fills the row, while the click listeners look the item up again
            // by position at the moment of the click.
            final MyCourseModel model = items.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    MyCourseModel model = items.get(position);
                    openCourseDetail(model);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            String desc = model.getName();
            String startTime = model.getStartTime();
            String endTime = model.getEndTime();
            String teacherName = model.getTeacherName();
            String customerNotice = model.getCustomerNotice();
            final String customerType = model.getCustomerType();
            final String modeNo = model.getCustomerModeNo();
            final String modeName = model.getCustomerModeName();
            final String qrCode = model.getCustomerQRCode();
            final String qqAndroidKey = model.getCustomerQQAndroidKey();

            // An empty name sets empty text, so a recycled row does not keep the previous course's
            // name.
            if (!TextUtils.isEmpty(desc)) {
                descText.setText(desc);
            } else {
                descText.setText("");
            }

            // 课程已结束，便没有剩余时间这一说
            showRemainTime(remainTimeText, model);

            // With both times the text reads start-end, for example "开课时间：A-B"; with only a start
            // time it shows just that; with no start time the line is hidden even if an end time
            // exists.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                courseTimeText.setVisibility(View.VISIBLE);
                courseTimeText.setText("开课时间：" + startTime + "-" + endTime);
            } else if (!TextUtils.isEmpty(startTime)) {
                courseTimeText.setVisibility(View.VISIBLE);
                courseTimeText.setText("开课时间：" + startTime);
            } else {
                courseTimeText.setVisibility(View.GONE);
            }

            // A missing teacher uses INVISIBLE rather than GONE, so the view keeps its space in
            // the layout.
            if (!TextUtils.isEmpty(teacherName)) {
                teacherText.setVisibility(View.VISIBLE);
                teacherText.setText("授课老师：" + teacherName);
            } else {
                teacherText.setVisibility(View.INVISIBLE);
            }

            // The notice row appears only when the course has notice text; otherwise it is removed
            // from the layout along with its click behavior.
            if (!TextUtils.isEmpty(customerNotice)) {
                noticeHolder.setVisibility(View.VISIBLE);
                noticeText.setText(customerNotice);
                noticeHolder.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        // Type "1" opens the QQ dialog and type "0" the WeChat dialog; any other
                        // value, including null, which TextUtils.equals handles, falls back to the
                        // course detail.
                        if (TextUtils.equals(customerType, "1")) {
                            showQQGroupDialog(modeNo, modeName, qqAndroidKey);
                        } else if (TextUtils.equals(customerType, "0")) {
                            showWechatGroupDialog(modeNo, modeName, qrCode);
                        } else {
                            // 访问课堂详情页
                            MyCourseModel model = items.get(position);
                            openCourseDetail(model);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                noticeHolder.setVisibility(View.GONE);
            }

            // The cover is loaded by URL from the model into the row's image view, using the
            // loader created in loadData.
            imageLoader.displayImage(model.getCoverThumbnail(), coverImage);
        }
    }

    private class CourseDataCallback implements RequestCallback {

        @Override
        public void onError(Exception e) {
            // Load-more is turned back on after a failure so the same page can be requested again,
            // since pageIndex did not change.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showToastRes(R.string.get_info_fail);
        }

        @Override
        public void onSuccess(Serializable data) {
            // A reply with a nonzero code leaves the list and pageIndex unchanged, but the refresh
            // indicator is still finished below.
            MyCourseParseModel model = (MyCourseParseModel) data;
            if (model.getCode() == 0) {
                List<MyCourseModel> models = model.getData();
                // An empty page stops further loading; the empty view is shown only if no items
                // were loaded before, so earlier pages stay visible.
                if (ListUtils.isEmpty(models)) {
                    recyclerView.setLoadMoreEnabled(false);
                    if (ListUtils.isEmpty(items)) {
                        showEmpty();
                    }
                } else {
                    // With pageSize 10, a reply of 10 items is appended, keeps load-more on and
                    // moves pageIndex to the next page; a reply of 7 is appended but turns
                    // load-more off and leaves pageIndex as it is.
                    recyclerView.setLoadMoreEnabled(models.size() >= pageSize);
                    items.addAll(models);
                    adapter.notifyDataSetChanged();
                    if (models.size() >= pageSize) {
                        pageIndex++;
                    }
                }
            }
            // Reached on every success path, whether items were added or not.
            recyclerView.finishRefresh();
        }

        @Override
        public void onListSuccess(List<Serializable> datas) {

        }

        @Override
        public void onJson(String message) {

        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 获取页面标题
     */
    @Override
    public CharSequence getTitle(Resources resources) {
        // Reads titleRes at call time, so a subclass that changes the field gets its own title.
        return resources.getString(titleRes);
    }

    /**
     * By default the remaining-time view is hidden; subclasses override this to fill it in.
     */
    protected void showRemainTime(TextView remainTimeText, MyCourseModel model) {
        remainTimeText.setVisibility(View.GONE);
    }
	
	
	
	
    /**
     * 访问课堂详情页
     */
    private void openCourseDetail(MyCourseModel model) {
        // A null model does nothing; type 1 opens the video player, with the team flag set only
        // when itemId is 1, type 2 opens the live room, and any other type does nothing.
        if (model != null) {
            int videoCourseId = model.getVideoCourseId();
            if (model.getType() == 1) {
                boolean isTeamCourse = model.getItemId() == 1;
                ActivityNavigator.openVideoPlay(getContext(), videoCourseId, isTeamCourse, 0, "2", true, 0);
            } else if (model.getType() == 2) {
                ActivityNavigator.openKooLive(getContext(), videoCourseId);
            }
        }
    }
    
    

    /**
     * 弹出加QQ群对话框
     */
    private void showQQGroupDialog(String modeNo, String modeName, String androidKey) {
        // The dialog is given the hosting activity together with the group number, group name and
        // the key from the row's model.
        AddQQGroupDialog dialog = new AddQQGroupDialog(getActivity(), modeNo,
                modeName, androidKey);
        dialog.show();
    }

    /**
     * 弹微信群二维码框
     */
    private void showWechatGroupDialog(String modeNo, String modeName, String qrCode) {
        // The dialog is given the hosting activity together with the group number, group name and
        // the QR code value from the row's model.
        AddWechatGroupDialog dialog = new AddWechatGroupDialog(getActivity(),
                modeNo, modeName, qrCode);
        dialog.show();
    }
}
