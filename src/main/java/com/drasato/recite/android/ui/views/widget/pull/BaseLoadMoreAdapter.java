/*
 * Wraps a subclass's content items with an optional header row at position 0 and an optional
 * footer row at the end. The footer shows a loading view while more data is expected and a
 * no-more-data view once noMoreData is set, both chosen in getItemViewType. onBindViewHolder
 * shifts positions past the header and stores the shifted value in each item's tag, which
 * AdapterClickListener passes to the registered OnItemClickListener. setLoadMoreState keeps the
 * footer row and the change notifications in step. Subclasses supply the content count, holders
 * and optional content view types.
 */
package com.drasato.recite.android.ui.views.widget.pull;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.recite.R;

public abstract class BaseLoadMoreAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 是否有加载更多item
     */
    protected boolean hasLoadMore;
    /**
     * 是否有头部
     */
    private boolean hasHeader = false;
    /**
     * 是否已没有更多数据，为true时底部显示无更多数据布局
     */
    protected boolean noMoreData;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Subclasses attach this to item views; it looks up onItemClickListener at click time, so a
     * listener set later still applies.
     */
    protected View.OnClickListener itemClickListener = new AdapterClickListener(this);
    OnItemClickListener onItemClickListener = null;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 100, 101 and 102 are reserved for the footer and header rows, so content types
        // from getContentViewType must use other values.
        if (viewType == 100) { // 加载更多
            return createLoadingViewHolder(parent);
        } else if (viewType == 101) { // 头部
            return createHeaderViewHolder(parent, viewType);
        } else if (viewType == 102) { // 无更多数据
            return createFooterViewHolder(parent, viewType);
        } else {
            return createContentViewHolder(parent, viewType);
        }
    }

    /**
     * 获取内容个数， 子类实现
     * @return
     */
    protected abstract int getContentItemCount();

    /**
     * 设置是否有头部
     * @param headerVisible true 有头布局
     */
    public void setHeaderVisible(boolean headerVisible) {
        this.hasHeader = headerVisible;
    }

    /**
     * 设置是否有加载更多动画
     */
    public void setLoadMoreVisible(boolean visible) {
        this.hasLoadMore = visible;
    }
    /**
     * 设置加载更多状态，action为3时表示已没有更多数据
     */
    public void setLoadMoreState(boolean hasLoadMore, int action) {
        // With action 3 the footer is forced on and marked no-more-data, changing the last row if
        // it already existed or inserting it otherwise. For other actions a newly enabled footer
        // is inserted, and a disabled one is reported removed at getItemCount() taken after the
        // flag is cleared, which is the old last index: header plus 10 items plus footer is 12
        // rows, so row 11 is removed.
        boolean hadLoadMore = this.hasLoadMore;
        this.hasLoadMore = hasLoadMore;
        if (action == 3) { // 加载完成
            noMoreData = true;
            this.hasLoadMore = true;
            if (hadLoadMore) {
                notifyItemChanged(getItemCount() - 1);
            } else {
                notifyItemInserted(getItemCount() - 1);
            }
        } else {
            if (hasLoadMore) {
                if (!hadLoadMore) {
                    notifyItemInserted(getItemCount() - 1);
                }
            } else {
                notifyItemRemoved(getItemCount());
            }
        }
    }

    /**
     * 设置是否已经没有更多数据加载
     * @param noMoreData true, 没有更多数据
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasLoadMore) {
            count += 1;
        }
        if (hasHeader) {
            count++;
        }
        count += getContentItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // The no-more-data check comes first because both footer types sit at the last position.
        if (hasLoadMore && noMoreData && position == getItemCount() - 1) {
            // 返回无更多数据
            viewType =  102;
        } else if (hasLoadMore && position == getItemCount() - 1) {
            // 返回加载更多
            viewType =  100;
        } else if (hasHeader && position == 0) {
            // 返回头部
            viewType =  101;
        } else {
            // 返回内容区
            viewType = getContentViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // In a staggered grid the footer row spans every column.
        if (hasLoadMore && position == getItemCount() - 1) {
            // 用于瀑布流操作，默认
            if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                params.setFullSpan(true);
            }
        }
        // Content positions start at 0 under a header: adapter position 3 binds as 2, and the
        // header itself binds with -1.
        if (hasHeader) {
            position--;
        }
        holder.itemView.setTag(position);
        holder.bind(position);
    }

    /**
     * 如果需要多种内容布局，可重置这个方法
     * @param position
     * @return
     */
    protected int getContentViewType(int position) {
        return 0;
    }

    /**
     * 返回头部Header, 如果需要头部，请继承这个方法
     */
    protected abstract BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType);

    /**
     * 返回加载更多动画布局
     * @param parent
     * @return
     */
    protected BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        FooterViewHolder holder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_item_layout, parent, false);
        holder = new FooterViewHolder(view);
        return holder;
    }

    /**
     * @return view holder, 底部通知区，没有更多数据
     */
    protected BaseViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        FooterViewHolder holder = null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_no_more_item_layout, parent, false);
        holder = new FooterViewHolder(view);
        return holder;
    }

    /**
     * 返回列表item， 由子类去实现
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    public class FooterViewHolder extends BaseViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {

        }
    }

    /**
     * 默认返回false，子类可重写；返回true时该位置在表格布局中占满一行
     */
    public  boolean isContentPosition(int position) {
        return false;
    }

    /**
     * @return true, 当前位置是加载更多底部
     */
    public  boolean isFooterPosition(int position) {
        // True for the last row whenever a footer is present, whether it shows loading or no more
        // data.
        boolean hasLoadMoreItem = hasLoadMore ? (position == getItemCount() - 1) : false;
        return hasLoadMoreItem;
    }

    /**
     * @return true, 当前位置是头部
     */
    public  boolean isHeaderPosition(int position) {
        boolean hasHeaderItem = hasHeader ? position == 0 : false;
        return hasHeaderItem;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
