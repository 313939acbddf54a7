/*
 * Shows a course's chapters as one flat list in which each chapter header is followed by its
 * lessons. loadData takes the chapter list and course id from the arguments, and computeOffsets
 * records where each header sits. getItemType, getGroupPosition and getChildPosition then map a
 * flat position back to a chapter and a lesson by binary search over those offsets. For a bought
 * course, lesson rows show a play status and open a room through KnowledgeClickListener and
 * PlayCheckCallback; markAllBought marks the course bought even before the list view exists.
 */
package com.drasato.recite.android.ui.activity.koolive;

import com.widget.Interface.RoomParams;
import com.widget.Interface.RoomUtils;
import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.fragment.video.VideoBaseListFragment;
import com.drasato.recite.android.ui.views.widget.pull.BaseViewHolder;
import com.drasato.recite.dbsync.DensityUtils;
import com.drasato.recite.login2.RequestCallback;
import com.drasato.recite.models.vmodel.KooLiveAddressModel;
import com.drasato.recite.models.vmodel.KooLiveDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KooLiveItemListFragment extends VideoBaseListFragment<KooLiveDetailModel.ObjEntity.ItemListEntity> {
    /**
     * Flat position of each chapter header: chapters with 2 and 3 lessons give [0, 3].
     */
    private ArrayList<Integer> groupOffsets;
    /**
     * Lesson count per chapter, built in step with groupOffsets.
     */
    private ArrayList<Integer> childCounts;
    /**
     * Course id, which KnowledgeClickListener reads for the room request.
     */
    int id;
    public static KooLiveItemListFragment newInstance(int courseId, List<KooLiveDetailModel.ObjEntity.ItemListEntity> itemList) {
        Bundle args = new Bundle();
        // The cast requires the list to be serializable, and loadData later casts it back to an
        // ArrayList.
        args.putSerializable("list", (Serializable) itemList);
        args.putInt("id", courseId);
        KooLiveItemListFragment fragment = new KooLiveItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public class ItemViewHolder extends BaseViewHolder {
        private final TextView title;
        private final TextView dateTime;
        private final TextView teacher;
        private final TextView status;
        private final int margin;
        // owning fragment, used by the click listener
        final KooLiveItemListFragment fragment = KooLiveItemListFragment.this;

        public ItemViewHolder(View itemView) {
            super(itemView);
            margin = DensityUtils.dp2px(getContext(), 12);
            title = (TextView) itemView.findViewById(R.id.title);
            dateTime = (TextView) itemView.findViewById(R.id.date_time);
            teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            status = (TextView) itemView.findViewById(R.id.tv_status);
        }

        @Override
        public void bind(int position) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A bottom margin of one twelfth of the side margin leaves a thin gap between rows.
            params.setMargins(margin, 0, margin, margin / 12);
            itemView.setLayoutParams(params);
            // With offsets [0, 3], position 5 maps to chapter 1 and lesson index 1 (5 − 3 − 1).
            int groupPosition = getGroupPosition(position);
            int childPosition = getChildPosition(position);
            List<KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity> knowledgeList =
                    items.get(groupPosition).getKnowledgeList();
            KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity knowledgeListEntity
                    = knowledgeList.get(childPosition);
            title.setText(knowledgeListEntity.getName());
            dateTime.setText(getString(R.string.koolive_date_time, knowledgeListEntity.getStartDate(),
                    knowledgeListEntity.getStartTime(), knowledgeListEntity.getEndTime()));
            teacher.setText(getString(R.string.koolive_teacher, knowledgeListEntity.getTeacherNameStr()));
            // The bought flag is read from the first chapter only; markAllBought sets it on every
            // chapter alike.
            if (items.get(0).isBought()) {
                status.setText(getPlayStatusText(knowledgeListEntity.getPlayStatus()));
                itemView.setOnClickListener(new KnowledgeClickListener(this, knowledgeListEntity));
            }
            // A row is enabled only when its status text is non-empty. Play statuses other than 1
            // and 2 give empty text, which hides the status and greys the row with translucent
            // colors.
            boolean enable = !TextUtils.isEmpty(status.getText().toString());
            itemView.setEnabled(enable);
            status.setVisibility(enable ? View.VISIBLE : View.GONE);
            title.setTextColor(Color.parseColor(enable ? "#595959" : "#50595959"));
            dateTime.setTextColor(enable ? Color.parseColor("#979797") : Color.parseColor("#50979797"));
            teacher.setTextColor(enable ? Color.parseColor("#979797") : Color.parseColor("#50979797"));
        }
    }

    public class GroupViewHolder extends BaseViewHolder {
        private final TextView title;
        private final int margin;

        public GroupViewHolder(View itemView) {
            super(itemView);
            margin = DensityUtils.dp2px(getContext(), 12);
            title = (TextView) itemView.findViewById(R.id.tv_group_title);
        }

        @Override
        public void bind(int position) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Position 0 is always the first chapter header, and only that row gets the extra top
            // gap.
            if (position == 0) {
                params.setMargins(margin, margin / 4, margin, margin / 12);
            } else {
                params.setMargins(margin, 0, margin, margin / 12);
            }
            itemView.setLayoutParams(params);
            int groupPosition = getGroupPosition(position);
            KooLiveDetailModel.ObjEntity.ItemListEntity item = items.get(groupPosition);
            title.setText(item.getName());
        }
    }

    /**
     * Status 1 maps to the enter-live label and status 2 to the watch-playback label; any other
     * value gives an empty string, which disables the row in bind.
     */
    private String getPlayStatusText(int playStatus) {
        String text = "";
        switch (playStatus) {
            case 1:
                text = "进入直播";
                break;
            case 2:
                text = "观看回放";
        }
        return text;
    }

    /**
     * Opens a room from the address response using the play status captured when the lesson was
     * tapped; onSuccess is the only hook that does any work.
     */
    public class PlayCheckCallback implements RequestCallback {
        private int playStatus;

        public PlayCheckCallback(int playStatus) {
            this.playStatus = playStatus;
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception requestError) {

        }

        @Override
        public void onSuccess(Serializable data) {
            if (data == null) return;
            KooLiveAddressModel model = (KooLiveAddressModel) data;
            if (model != null && model.getCode() == 0)  {
                RoomParams room = model.getData();
                // Status 2 opens playback; otherwise the room's live type chooses between the
                // big-class live view and the standard class.
                if (playStatus == 2) RoomUtils.startPlayBackClass(getActivity(), room); else if (room.liveType == RoomParams.LIVETYPE_BIGCLASS) RoomUtils.startLiveVerClass(getActivity(), room); else RoomUtils.startClass(getActivity(), room);
            }
        }

        @Override
        public void onListSuccess(List<Serializable> data) {

        }

        @Override
        public void onJson(String json) {

        }
    }


    @Override
    public void loadData() {
        // Offsets must be computed before any row is bound, because the type and position lookups
        // all read groupOffsets.
        items = (ArrayList<KooLiveDetailModel.ObjEntity.ItemListEntity>) getArguments().getSerializable("list");
        id = getArguments().getInt("id");
        childCounts = new ArrayList<>();
        groupOffsets = new ArrayList<>();
        computeOffsets();
        recyclerView.notifyDataSetChanged();
    }

    @TargetApi(14)
    @Override
    public boolean canScroll(int mDelatY) {
        if (recyclerView != null)
            return recyclerView.canScrollVertically(mDelatY);

        return false;
    }

    @Override
    public void onScrollChanged(int scrollY, long duration) {
        if (recyclerView != null)
            recyclerView.scrollByOffset(0, scrollY);
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return resources.getString(R.string.course_chapter);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // 1002 is the lesson row type returned by getItemType, and any other type is inflated as a
        // chapter header.
        if (viewType == 1002) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_koolive_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_koolive_group, parent, false);
            return new GroupViewHolder(view);
        }
    }

    @Override
    protected int getItemType(int position) {
        // The offsets are copied into an array on each call because findGroupIndex takes an array.
        Integer[] groupPosition = new Integer[groupOffsets.size()];
        groupOffsets.toArray(groupPosition);
        int index = findGroupIndex(groupPosition, position);
        int base = groupOffsets.get(index);
        int x = position - base;
        // A row at its chapter's own offset is the header (1001), and rows after it are lessons
        // (1002); with offsets [0, 3], position 3 is a header and position 4 is a lesson.
        if (x <= 0) {
            return 1001;
        }
        return 1002;
    }

    @Override
    protected int getItemCount() {
        // Counts one header per chapter plus all of its lessons, and a chapter with a null lesson
        // list adds only its header, matching computeOffsets. Two chapters with 2 and 3 lessons
        // give 7.
        int count = items.size();
        for (int i = 0; i < items.size(); i++) {
            List<KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity> knowledgeList =
                    items.get(i).getKnowledgeList();
            if (knowledgeList != null)
                count += knowledgeList.size();
        }
        return count;
    }

    /**
     * The whole list arrives through the arguments, so load requests are ignored.
     */
    @Override
    public void onLoad(int action) {
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    private void computeOffsets() {
        groupOffsets.clear();
        childCounts.clear();
        int offset = 0;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            KooLiveDetailModel.ObjEntity.ItemListEntity group = items.get(i);
            // Every chapter is treated as expanded, so all of its lessons are counted.
            Boolean expand = true;
            List<KooLiveDetailModel.ObjEntity.ItemListEntity.KnowledgeListEntity> knowledgeList = group.getKnowledgeList();
            groupOffsets.add(offset);
            int childCount = (knowledgeList != null && expand) ? knowledgeList.size() : 0;
            childCounts.add(childCount);
            // The next header follows this header and its lessons: offset 0 with 2 lessons puts
            // the next header at 3.
            offset = offset + childCount + 1;
        }
    }

    public int getChildPosition(int position) {
        Integer[] groupPosition = new Integer[groupOffsets.size()];
        groupOffsets.toArray(groupPosition);
        int index = findGroupIndex(groupPosition, position);
        int base = groupOffsets.get(index);
        int childPos = position - base;
        // Subtracting one skips the header, so a header position itself gives -1.
        return childPos - 1;
    }

    public int getGroupPosition(int position) {
        Integer[] groupPosition = new Integer[groupOffsets.size()];
        groupOffsets.toArray(groupPosition);
        return findGroupIndex(groupPosition, position);
    }

    // binary search for the last group whose start offset is not greater than dst
    public static int findGroupIndex(Integer[] array, int dst) {
        // Searches the half-open range [i, j). With [0, 3, 7] and dst 5, m=1 sets i=1, then m=2
        // sets j=2, and the result is 1. The array must be non-empty, since an empty one returns 0
        // and the caller's lookup of index 0 would fail.
        int i = 0, j = array.length;
        while (j - i > 1) {
            int m = (i + j) >> 1;
            if (dst > array[m]) {
                i = m;
            } else if (dst < array[m]) {
                j = m;
            } else return m;  // 精确匹配 指组头
        }
        return i;
    }

    public void markAllBought() {
        if (recyclerView == null) { // not made yet (the course state came first): mark the list it will load
            items = (ArrayList<KooLiveDetailModel.ObjEntity.ItemListEntity>) getArguments().getSerializable("list");
        }
        // Sets the flag on every chapter, although bind reads it only from the first.
        for (int i = 0; i < items.size(); i++) {
            KooLiveDetailModel.ObjEntity.ItemListEntity itemListEntity = items.get(i);
            itemListEntity.setBought(true);
        }
        if (recyclerView != null) {
            // Binding the rows again makes lesson rows show their status and become clickable.
            recyclerView.notifyDataSetChanged();
        }
    }
}
