/*
 * Lists the teachers of a video set. loadData reads the set id from the arguments and sends a
 * request through VideoManager with a callback; its onJson parses the reply and either appends the
 * teachers to the shared items list and refreshes the adapter, or swaps the list for an
 * empty-state hint. Row holders read items by position, and host scroll calls go to the recycler
 * view.
 */
package com.drasato.recite.android.ui.fragment.video;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.CourseTeacherEntity;
import com.drasato.recite.manager.VideoManager;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.util.image.GlideUtils;

import java.io.Serializable;
import java.util.List;

import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

//课程老师
public class VideoCourseTeacherFragment extends VideoBaseListFragment<CourseTeacherEntity.DataBean> {

  /**
   * Stores the id under the key loadData reads; zero means requestData sends nothing.
   */
  public static VideoCourseTeacherFragment newInstance(int videoSetId) {
    Bundle args = new Bundle();
    VideoCourseTeacherFragment fragment = new VideoCourseTeacherFragment();
    fragment.setArguments(args);
    args.putInt("videoSetId", videoSetId);
    return fragment;
  }

  @Override
  protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_comment, parent, false);
    return new TeacherViewHolder(view);
  }

  @Override
  protected RecyclerView.ItemDecoration createItemDecoration() {
    return null;
  }

  @Override
  public CharSequence getTitle(Resources r) {
    return r.getString(R.string.video_course_teacher);
  }

  public class TeacherViewHolder extends BaseViewHolder {
    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;

    private int padding;

    public TeacherViewHolder(View itemView) {
      super(itemView);
      avatarView = (ImageView) itemView.findViewById(R.id.image_avatar);
      nameView = (TextView) itemView.findViewById(R.id.text_name);
      descView = (TextView) itemView.findViewById(R.id.text_message);
      // 12 dip in pixels for this device, e.g. 24 px at density 2.0.
      padding = DensityUtils.dip2px(getContext(), 12);
    }

    @Override
    public void bind(int position) {
      // Rows read the items list filled by the callback; null strings become empty and
      // default_head is passed for both image fallback arguments.
      CourseTeacherEntity.DataBean teacherEntity = items.get(position);
      nameView.setText(StringUtils.nullToEmpty(teacherEntity.getName()));
      GlideUtils.loadImage(getContext(), StringUtils.nullToEmpty(teacherEntity.getAvatarMiddle()), avatarView, R.drawable.default_head, R.drawable.default_head);
      descView.setText(StringUtils.nullToEmpty(teacherEntity.getDescription()));
    }
  }


  @Override
  public void loadData() {
    // A missing argument yields 0, which makes requestData skip the request.
    videoSetId = getArguments().getInt("videoSetId", 0);
    requestData(new CourseTeacherCallback());
  }

  private int videoSetId = 0;

  @TargetApi(14)
  @Override
  public boolean canScroll(int direction) {
    // Negative direction checks upward scrolling, positive downward; false before the list exists.
    return recyclerView != null && recyclerView.canScrollVertically(direction);
  }


  @Override
  public void onScrollChanged(int top, long duration) {
    if (recyclerView != null) {
      recyclerView.scrollByOffset(0, top);
    }
  }

  private void requestData(RequestCallback callback) {
    // With no set id the request is not sent, so the callback never runs and the list stays as it
    // is.
    if (videoSetId != 0) {
      VideoManager.getInstance().markVideoWatched(videoSetId, callback);
    }
  }

  @Override
  public void onLoad(int action) {
    // Only action 2 repeats the request; other actions do nothing. Replies are appended to items,
    // so a repeat adds the same rows again.
    if (action == 2) {
      requestData(new CourseTeacherCallback());
    }
  }


  /**
  *@Description: 课程老师回调
  */
  private class CourseTeacherCallback implements RequestCallback {

    @Override
    public void onStart2() {

    }

    @Override
    public void onError(Exception e) {
      // Re-enables load-more, ends any running refresh and shows the request-error toast.
      recyclerView.setLoadMoreEnabled(true);
      recyclerView.finishRefresh();
      UiHelper.showResourceToastOnce(R.string.tip_request_error);
    }

    @Override
    public void onSuccess(Serializable data) {

    }

    @Override
    public void onListSuccess(List<Serializable> data) {

    }

    @Override
    public void onJson(String json) {
      Logger.debug("comment", json);
      try {
        CourseTeacherEntity results = JsonUtils.fromJson(json, CourseTeacherEntity.class);
        // Only a parsed reply with code 0 changes the view; any other code, or a parse failure
        // caught below, leaves it as it was.
        if (results != null && results.getCode() == 0) {
          // An empty teacher list hides the list and the plain empty layout, shows
          // emptyLayoutView, and sizes the hint to wrap content with a 50 dip top margin.
          if (getContext() != null && ListUtils.isEmpty(results.getData())) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            emptyLayoutView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hintText.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.setMargins(0, DensityUtils.dip2px(getContext(), 50), 0, 0);
            hintText.setText(R.string.live_course_teachers_empty);
          } else {
            showList();
            recyclerView.setLoadMoreEnabled(false);
            // Appends rather than replaces, then tells the adapter the whole data set changed.
            items.addAll(results.getData());
            adapter.notifyDataSetChanged();
          }
        }
      } catch (Exception e) {
        Logger.error("VideoCourseTeacherFragment", e);
      }
    }

    @Override
    public void onFinish() {

    }
  }
}
