/*
 * Shows a paged list of the user's courses. VideoApi.loadItemListRange is called with an offset
 * and a count, and MyCourseChargeCallback appends each returned page to the base class's items,
 * then refreshes the adapter. pageIndex moves forward only after a full page arrives. loadData
 * starts the first request, and onLoad requests each later page with the same shared pageIndex and
 * pageSize. MyCourseChargeHolder fills each row. A tap opens the course player or the live screen,
 * and the notice row can open a QQ or WeChat group dialog instead.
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

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.service.VideoApi;
import com.drasato.recite.models.vmodel.MyCourseModel;
import com.drasato.recite.models.vmodel.MyCourseParseModel;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.ActivityNavigator;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.util.image.GlideUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @describe A fragment representing a list of Items.
 */
public class MyCourseChargeFragment extends VideoBaseListFragment<MyCourseModel> {

    app.core.base.network.loader.ImageLoader imageLoader;

    /**
     * Zero-based count of full pages already appended. The request offset is pageIndex * pageSize,
     * so pageIndex 2 with pageSize 10 asks for items starting at offset 20.
     */
    private int pageIndex = 0;
    /**
     * Used both as the request size and as the test for whether another page may exist.
     */
    private int pageSize = 10;

    public static MyCourseChargeFragment newInstance() {
        Bundle args = new Bundle();
        MyCourseChargeFragment fragment = new MyCourseChargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so that the base class's emptyLayout is available for
        // lookup.
        setEmptyText();
    }

    private void setEmptyText() {
        // Replaces the shared empty-state text with a message saying there are no paid courses.
        final TextView view = (TextView) emptyLayout.findViewById(R.id.txtview_info);
        view.setText("当前没有付费的课程");
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row through the skin helper with a null parent, so the layout follows the
        // current theme.
        View view = UiHelper.inflateThemedView(getContext(),
                null, ViewSkinType.mycourse_list_item);
        return new MyCourseChargeHolder(view);
    }

    public class MyCourseChargeHolder extends BaseViewHolder {
        private ImageView cover;
        private TextView description;
        private TextView remainTime;

        private TextView time;
        private TextView teacher;
        private LinearLayout noticeHolder;
        private TextView notice;

        public MyCourseChargeHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.imgview_cover);
            description = (TextView) itemView.findViewById(R.id.txtview_des);
            remainTime = (TextView) itemView.findViewById(R.id.txtview_remain_time);

            time = (TextView) itemView.findViewById(R.id.tv_my_course_time);
            teacher = (TextView) itemView.findViewById(R.id.tv_my_course_teacher);
            noticeHolder = (LinearLayout) itemView.findViewById(R.id.ll_my_course_team_notice_holder);
            notice = (TextView) itemView.findViewById(R.id.tv_my_course_team_notice);
        }

        @Override
        public void bind(final int position) {
            // This model fills the row's views. The click handler below reads items again when the
            // tap happens, using the captured position.
            MyCourseModel model = items.get(position);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCourseModel model = items.get(position);
                    openCourse(model);
                }
            });

            final String name = model.getName();
            String start = model.getStartTime();
            String end = model.getEndTime();
            String teacherStr = model.getTeacherName();
            String noticeStr = model.getCustomerNotice();
            final Integer validity = model.getValidity();

            final String cType = model.getCustomerType();
            final String modeNo = model.getCustomerModeNo();
            final String modName = model.getCustomerModeName();
            final String qr = model.getCustomerQRCode();
            final String qqAndr = model.getCustomerQQAndroidKey();

            if (!TextUtils.isEmpty(name)) {
                description.setText(name);
            } else {
                description.setText("");
            }

            // Null or negative validity hides the remaining-days label. Zero still shows it.
            if (validity == null || validity.intValue() < 0) {
                remainTime.setVisibility(View.GONE);
            } else {
                remainTime.setVisibility(View.VISIBLE);
                remainTime.setText(getString(R.string.remain_day_part, validity));
            }

            // With start "A" and end "B" the label reads "开课时间：A-B". With only a start it shows
            // just A. An end without a start hides the label.
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                time.setVisibility(View.VISIBLE);
                time.setText("开课时间：" + start + "-" + end);
            } else if (!TextUtils.isEmpty(start)) {
                time.setVisibility(View.VISIBLE);
                time.setText("开课时间：" + start);
            } else {
                time.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(teacherStr)) {
                teacher.setVisibility(View.VISIBLE);
                teacher.setText("授课老师：" + teacherStr);
            } else {
                // INVISIBLE keeps the teacher label's space in the row, unlike the GONE used for
                // the other optional parts.
                teacher.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(noticeStr)) {
                noticeHolder.setVisibility(View.VISIBLE);
                notice.setText(noticeStr);
                noticeHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Customer type "1" opens the QQ group dialog with the Android key, and
                        // "0" opens the WeChat dialog with the QR code. Any other value behaves
                        // like tapping the row itself.
                        if (TextUtils.equals(cType, "1")) {
                            showQqGroupDialog(modeNo, modName, qqAndr);
                        } else if (TextUtils.equals(cType, "0")) {
                            showWechatGroupDialog(modeNo, modName, qr);
                        } else {
                            MyCourseModel model = items.get(position);
                            openCourse(model);
                        }
                    }
                });
            } else {
                noticeHolder.setVisibility(View.GONE);
            }

            // The same default drawable is passed as both the loading placeholder and the error
            // image, with a corner radius of 20.
            GlideUtils.loadRoundedImage(getActivity(), model.getCoverThumbnail(), cover,
                    R.drawable.default_image, R.drawable.default_image,
                    20);
        }
    }

    /**
     * Handles one page request. Only onError and onSuccess act; the other callbacks do nothing.
     */
    private class MyCourseChargeCallback implements RequestCallback {

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {
            // Load-more is turned back on so the user can retry the failed page, and the refresh
            // indicator is stopped.
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.finishRefresh();
            UiHelper.showToastRes(R.string.get_info_fail);
        }

        @Override
        public void onJson(String message) {

        }

        @Override
        public void onSuccess(Serializable data) {
            // A nonzero code leaves the list and pageIndex unchanged, but the refresh is still
            // finished below.
            MyCourseParseModel model = (MyCourseParseModel) data;
            if (model.getCode() == 0) {
                List<MyCourseModel> myCourses = model.getData();
                // An empty page ends paging. The empty view is shown only if no earlier page added
                // any items.
                if (ListUtils.isEmpty(myCourses)) {
                    recyclerView.setLoadMoreEnabled(false);
                    if (ListUtils.isEmpty(items)) {
                        showEmpty();
                    }
                } else {
                    // A page of 10 keeps load-more on and advances pageIndex. A page of 7 turns
                    // load-more off and leaves pageIndex alone, so any retry asks for the same
                    // offset.
                    recyclerView.setLoadMoreEnabled(myCourses.size() >= pageSize);
                    items.addAll(myCourses);
                    adapter.notifyDataSetChanged();
                    if (myCourses.size() >= pageSize) {
                        pageIndex++;
                    }
                }
            }
            // Runs for every successful response, whatever its code.
            recyclerView.finishRefresh();
        }

        @Override
        public void onListSuccess(List<Serializable> lists) {
        }
    }

    private void loadCourses() {
        try {
            // The third argument is passed as the fixed value 3. An exception thrown while issuing
            // the request is only printed, so no callback reaches the list for that attempt.
            VideoApi.getInstance().loadItemListRange(pageIndex * pageSize, pageSize, 3,
                    new MyCourseChargeCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // A new ImageLoader is built on every loadData call, before the current page is requested.
        imageLoader = new app.core.base.network.loader.ImageLoader(getContext(), R.drawable.default_image);
        loadCourses();
    }

    @Override
    public void onLoad(int currentPage) {
        loadCourses();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Null means the list gets no item decoration.
        return null;
    }

    /**
     * Shows a dialog built from the QQ number, name and Android key taken from the tapped row.
     */
    private void showQqGroupDialog(String qqNo, String qqName, String qqAndr) {
        AddQQGroupDialog qqgDialog = new AddQQGroupDialog(getActivity(),
                qqNo, qqName, qqAndr);
        qqgDialog.show();
    }

    /**
     * Shows a dialog built from the WeChat id, name and QR code taken from the tapped row.
     */
    private void showWechatGroupDialog(String wcId, String wcName, String wcQr) {
        AddWechatGroupDialog wdDialog = new AddWechatGroupDialog(getActivity(),
                wcId, wcName, wcQr);
        wdDialog.show();
    }

    /**
     * A null model is ignored. Type 1 opens video play, with isSniper true only when itemId is 1.
     * Type 2 opens the live screen, and any other type does nothing.
     */
    private void openCourse(MyCourseModel model) {
        if (model != null) {
            int videoCourseId = model.getVideoCourseId();
            if (model.getType() == 1) {
                boolean isSniper = model.getItemId() == 1 ;
                ActivityNavigator.openVideoPlay(getContext(), videoCourseId, isSniper,
                        0, "2", true, 0);
            } else if (model.getType() == 2) {
                ActivityNavigator.openKooLive(getContext(), videoCourseId);
            }
        }
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        // The tab title is read from string resources.
        return resources.getString(R.string.my_course_charge);
    }

}
