package com.drasato.recite.android.ui.views.widget.ExpandRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.drasato.recite.android.ui.views.adapters.TargetChoiceAdapter;

import java.util.ArrayList;

/**
 * 扩展工具类,封装二级展开列表
 *
 * <p>ArrayList<ExpandAdapter.ExpandGroup<K, ArrayList<E>>> groups</p>
 * <p>groups中的Group，一个是K类型（这是父类），一个是ArrayList<E>类型(这是父类中的子项集合，如ArrayList<String>)</p>
 * <p>K，E泛型看使用时的赋值</p>
 * <p>视图类型：1 为子项，2 为组。</p>
 */
public abstract class ExpandAdapter<K, E> extends RecyclerView.Adapter {
    private ExpandItemClickListener itemClickListener;
    private LayoutInflater layoutInflater;
    private RecyclerView recyclerView;
    // 添加其他头部时用于组位置计算的偏移
    private int positionOffset;
    /**
     * groups, expanded, childCounts and groupStartIndices are parallel lists indexed by group and
     * must stay the same length.
     */
    protected ArrayList<ExpandGroup<K, ArrayList<E>>> groups;
    private ArrayList<Boolean> expanded;
    private ArrayList<Integer> childCounts;
    private ArrayList<Integer> groupStartIndices;

    /**
     * All groups start collapsed except the one at expandedGroup (none when it is out of range).
     */
    public ExpandAdapter(Context context, ArrayList<ExpandGroup<K, ArrayList<E>>> groups, int expandedGroup) {
        this.layoutInflater = LayoutInflater.from(context);
        this.groups = groups;
        this.expanded = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            expanded.add(i == expandedGroup);
        }
        this.childCounts = new ArrayList<>();
        this.groupStartIndices = new ArrayList<>();
        rebuildIndices();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder must be an ExpandViewHolder, or this cast throws.
        bindExpandHolder((ExpandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderForViewType(parent, viewType);
    }


    public static class ExpandGroup<K, E> {
        private K key;
        private E items;

        public ExpandGroup(K key, E items) {
            this.key = key;
            this.items = items;
        }

        public K getKey() {
            return key;
        }

        public E getChildList() {
            return items;
        }

        public E getItems() {
            return items;
        }
    }

    /**
     * 重新计算每组的起始位置和可见子项数量
     */
    private void rebuildIndices() {
        // Must run after any change to expanded or groups. Example: groups of 3 items (open), 2
        // (closed) and 4 (open) give starts 0, 4, 5 and counts 3, 0, 4. A null item list counts as
        // no children.
        groupStartIndices.clear();
        childCounts.clear();
        for (int i = 0, offset = 0; i < groups.size(); i++) {
            boolean isExpand = expanded.get(i);
            ArrayList<E> items = groups.get(i).items;
            groupStartIndices.add(offset);
            int childSize = items == null ? 0 : isExpand ? items.size() : 0;
            childCounts.add(childSize);
            offset += (childSize + 1);
        }
    }

    public K getGroupKey(int groupIndex) {
        return groups.get(groupIndex).key;
    }

    public ArrayList<E> getGroupItems(int groupIndex) {
        return groups.get(groupIndex).items;
    }

    public E getChild(int groupIndex, int childIndex) {
        return getGroupItems(groupIndex).get(childIndex);
    }

    /**
     * 填充提供集合列表的视图持有者绑定数据以及事件监听处理,由onBindViewHolder方法调用
     *
     * @param holder   recycler view holder
     * @param position 需要使用 {@code #getGroupIndex(int)} 和 {@code #getChildIndex(int)}
     */
    public void bindExpandHolder(final ExpandViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        final int groupIndex = getGroupIndex(position);
        switch (viewType) {
            case 2:
                bindGroupViewHolder(holder, groupIndex);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        // The adapter position is read at click time because the position bound
                        // earlier may be stale. Rows above the groups are taken off.
                        int position = holder.getAdapterPosition() - positionOffset;
                        int groupIndex = getGroupIndex(position);
                        boolean isExpand = expanded.get(groupIndex);
                        // expanded is flipped first, so later index rebuilds see the new state.
                        expanded.set(groupIndex, !isExpand);
                        onGroupExpandChanged(holder, !isExpand, groupIndex);
                        collapseOthers(groupIndex);
                        notifyGroupToggled(groupStartIndices.get(groupIndex), groupIndex, isExpand);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            case 1:
                // The click reports the indices captured when this row was bound.
                final int childIndex = getChildIndex(position);
                bindChildViewHolder(holder, groupIndex, childIndex);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, groupIndex, childIndex);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * Default no-op hook. Receives the new state after expanded has been updated.
     */
    protected void onGroupExpandChanged(ExpandViewHolder holder, boolean expanded, int groupIndex) {
    }

    public abstract void bindGroupViewHolder(ExpandViewHolder holder, int groupIndex);

    public abstract ExpandViewHolder bindChildViewHolder(ExpandViewHolder holder, int groupIndex,
                                                         int childIndex);

    /**
     * 当一个项被点击时候，通知适配器完成 expand/collapse 操作
     * group 的视图被点击的时候使用
     *
     * @param position    position of the toggled group
     * @param groupIndex  group index
     * @param wasExpanded <b>true</b> 如果该组已经展开，并且现在将要收起，false相反
     */
    private void notifyGroupToggled(int position, int groupIndex, boolean wasExpanded) {
        ArrayList<E> items = getGroupItems(groupIndex);
        int childSize = items == null ? 0 : items.size();
        childCounts.set(groupIndex, wasExpanded ? 0 : childSize);
        // Children sit right after their header. Example: a header at row 4 with 3 items inserts
        // or removes rows 5 to 7.
        int positionOffset = position + 1;
        rebuildIndices();
        if (wasExpanded) {
            notifyItemRangeRemoved(positionOffset, childSize);
        } else {
            notifyItemRangeInserted(positionOffset, childSize);
        }
    }

    /**
     * 收起除参数group以外最后一个展开的group
     *
     * @param groupIndex 不能被收起来的group Index
     */
    public void collapseOthers(int groupIndex) {
        // Only the highest-indexed other expanded group is collapsed. If none is open, expandGroup
        // stays 0 and group 0 is collapsed with a count of 0, so no rows are removed.
        int expandGroup = 0;
        for (int i = 0; i < childCounts.size(); i++) {
            if (i == groupIndex) {
                continue;
            }
            if (expanded.get(i)) {
                expandGroup = i;
            }
        }
        if (expandGroup != groupIndex) {
            collapseGroup(expandGroup);
        }
    }

    /**
     * inflate 一个group view holder 通过布局文件或者其他方法
     * 这个holder在适配器中会被使用，当新的group需要被绑定数据的时候
     *
     * 此方法，被createHolderForViewType方法调用。
     * @return a new view holder
     */
    public abstract ExpandViewHolder createGroupViewHolder(ViewGroup parent);

    /**
     * inflate 一个 child view holder, 如果需要的话使用 {@code #inflateItemView(ViewGroup, int)}.
     *
     * 此方法，被createHolderForViewType方法调用。
     * @return a new view holder
     */
    public abstract ExpandViewHolder createChildViewHolder(ViewGroup parent);

    /**
     * 用来创建一个view holder对于指定的view type 当 view holder需要创建的时候
     *
     * 此方法，被onCreateViewHolder调用
     * @param viewType view holder 返回的view type
     * @return view holder
     */
    public ExpandViewHolder createHolderForViewType(ViewGroup parent, int viewType) {
        // An unknown view type returns null.
        ExpandViewHolder holderForViewType = null;

        switch (viewType) {

            case 2:
                holderForViewType = createGroupViewHolder(parent);
                break;

            case 1:
                holderForViewType = createChildViewHolder(parent);
                break;

        }

        return holderForViewType;
    }

    @Override
    public int getItemCount() {
        // One row per header, plus the items of each open group. With the earlier example this is
        // 3 + 3 + 4 = 10.
        int groupsCount = expanded.size();
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<E> items = groups.get(i).items;
            if (items != null && expanded.get(i)) {
                groupsCount += items.size();
            }
        }
        return groupsCount;
    }

    @Override
    public int getItemViewType(int position) {
        Integer[] indices = new Integer[groupStartIndices.size()];
        groupStartIndices.toArray(indices);
        int groupIndex = findGroupIndex(indices, position);
        // A group's start row is its header (2). Any later row in the group is a child (1).
        return position - groupStartIndices.get(groupIndex) > 0 ? 1 : 2;
    }

    /**
     * a helper method to determine the actual group index from the provided
     * position.
     *
     * @param position the raw position
     * @return a valid group index/position
     */
    public int getGroupIndex(int position) {
        Integer[] indices = new Integer[groupStartIndices.size()];
        groupStartIndices.toArray(indices);
        return findGroupIndex(indices, position);
    }

    /**
     * a helper method to determine the actual child index of the provided position.
     *
     * @param position the raw position index
     * @return a valid child index
     */
    public int getChildIndex(int position) {
        Integer[] indices = new Integer[groupStartIndices.size()];
        groupStartIndices.toArray(indices);
        int groupIndex = findGroupIndex(indices, position);
        // The first child is one row after its header. For example, position 6 in a group starting
        // at 5 gives 0.
        return position - groupStartIndices.get(groupIndex) - 1;
    }

    /**
     * <p>a binary search solution to find the group by a position.</p>
     *
     * @param indices  group offset arrays
     * @param position position
     * @return group index
     */
    public static int findGroupIndex(Integer[] indices, int position) {
        // Returns the last index whose start is at most position, assuming ascending starts. An
        // empty array gives 0. Example: starts {0, 4, 5} and position 7 set low to 1, then to 2,
        // then the loop stops and returns 2.
        int low = 0;
        int high = indices.length;
        int middle = 0;
        while ((high - low) > 1) {
            middle = (low + high) >> 1;
            if (position > indices[middle]) {
                low = middle;
            } else if (position == indices[middle]) {
                return middle;
            } else {
                high = middle;
            }
        }
        return low;
    }

    /**
     * 看看给出的group是否被展开了
     *
     * @param groupIndex the group index
     * @return {@code true} 如果group已经被展开返回
     */
    public boolean isExpanded(int groupIndex) {
        return expanded.get(groupIndex);
    }

    /**
     * 将指定的group收起来
     *
     * @param groupIndex target group index
     */
    public void collapseGroup(int groupIndex) {
        // Without groups, the lookups below would go out of range.
        if (groups.isEmpty()) {
            return;
        }
        expanded.set(groupIndex, false);

        // The start and the count are read before rebuildIndices, so the removed range matches the
        // rows currently shown.
        Integer groupPos = groupStartIndices.get(groupIndex);
        final int childCount = childCounts.get(groupIndex);

        // looking for the visible group header holder and mock collapse using
        // the header holder.
        if (recyclerView != null) {
            // Scans from the header row back towards 0, stopping at the first row not laid out.
            // The first TargetChoiceAdapter.TargetGroupViewHolder found gets the collapsed callback.
            for (int i = groupPos; i >= 0; i--) {
                View view = recyclerView.getLayoutManager().findViewByPosition(i);
                if (view == null) {
                    break;
                }
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof TargetChoiceAdapter.TargetGroupViewHolder) {
                    onGroupExpandChanged((ExpandViewHolder) holder, false, getGroupIndex(groupPos));
                    break;
                }
            }
        }

        notifyItemRangeRemoved(groupPos + 1, childCount);
        rebuildIndices();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Stays null until attached. Until then collapseGroup skips the holder search.
        this.recyclerView = recyclerView;
    }

    /**
     * utility method that subclasses of {@link ExpandAdapter} can use to inflate
     * a view for a view holder.
     *
     * @param parent
     *            The ViewGroup into which the new View will be added after it
     *            is bound to an adapter position.
     * @param layout
     *            The resId of an XML layout to inflate from.
     * @return The inflated {@link View}.
     */
    protected View inflateItemView(ViewGroup parent, int layout) {
        return layoutInflater.inflate(layout, parent, false);
    }

    public void setItemClickListener(ExpandItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
