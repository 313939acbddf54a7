/*
 * Builds an expandable list on ExpandAdapter in which each group key is a CategoryTagChoice and
 * its children are CategoryTag entries; all rows are TextViews made in code rather than inflated
 * from layouts. When attached to a RecyclerView with a GridLayoutManager, it installs a span
 * lookup that gives the full width to items of view type 2 and one span to every other item. Group
 * rows show the category name and mark expansion through the selected state, kept in step by
 * onGroupExpandChanged. Child rows show a tag name centered.
 */
package com.drasato.recite.android.ui.views.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.recite.android.ui.views.widget.ExpandRecyclerView.ExpandAdapter;
import com.drasato.recite.android.ui.views.widget.ExpandRecyclerView.ExpandViewHolder;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice.CategoryTag;

import java.util.ArrayList;

/**
 * Target categories as an expandable grid: each category is a full-width header row that opens to
 * show its tags two to a row. One category is open at a time; expandPosition is open at first.
 */
public class TargetChoiceAdapter extends ExpandAdapter<CategoryTagChoice, CategoryTag> {

    private final Context context;

    public TargetChoiceAdapter(Context context, ArrayList<ExpandGroup<CategoryTagChoice, ArrayList<CategoryTag>>> groups,
                               int expandPosition) {
        // The groups and the initially expanded index go to ExpandAdapter, which handles expansion
        // and index mapping.
        super(context, groups, expandPosition);
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // super runs first so the base adapter's own attach work completes before the span lookup
        // is set.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager, no span lookup is installed.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GroupSpanSizeLookup(grid));
        }
    }

    private TextView createText(int padding) {
        TextView text = new TextView(context);
        // Converts dp to pixels with the display density; for example, 14 dp at density 2.0 gives
        // 28 px, and the cast drops any fraction.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());
        text.setPadding(px, px, px, px);
        // RecyclerView.LayoutParams are set here because the views are created without a parent;
        // the width fills the available space.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public ExpandViewHolder createGroupViewHolder(ViewGroup parent) {
        TextView text = createText(14);
        // Group headers use 16 sp text, with 14 dp padding.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new TargetGroupViewHolder(text);
    }

    @Override
    public ExpandViewHolder createChildViewHolder(ViewGroup parent) {
        TextView text = createText(10);
        // Child rows center their text and use 10 dp padding and 14 sp text.
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new ExpandViewHolder(text);
    }

    @Override
    public void bindGroupViewHolder(ExpandViewHolder holder, int groupIndex) {
        TextView text = (TextView) holder.itemView;
        text.setText(getGroupKey(groupIndex).getCategoryName());
        // The selected state mirrors whether the group is expanded, so a rebind shows the header's
        // current open or closed state.
        text.setSelected(isExpanded(groupIndex));
    }

    @Override
    public ExpandViewHolder bindChildViewHolder(ExpandViewHolder holder, int groupIndex, int childIndex) {
        ((TextView) holder.itemView).setText(getChild(groupIndex, childIndex).getName());
        // Returns the same holder it was given.
        return holder;
    }

    @Override
    protected void onGroupExpandChanged(ExpandViewHolder holder, boolean expanded, int groupIndex) {
        // Updates the header's selected state when its group opens or closes, without waiting for
        // a rebind.
        holder.itemView.setSelected(expanded);
    }

    /** Header row of one category. */
    public static class TargetGroupViewHolder extends ExpandViewHolder {
        public TargetGroupViewHolder(TextView itemView) {
            super(itemView);
        }
    }

    /** Headers take the full width of the grid; tags take one column each. */
    private class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * The grid is kept so each call reads its current span count.
         */
        private final GridLayoutManager grid;

        GroupSpanSizeLookup(GridLayoutManager grid) {
            this.grid = grid;
        }

        @Override
        public int getSpanSize(int position) {
            // With a span count of 2, an item of view type 2 fills both spans, while other items
            // take one each, so two sit side by side.
            return getItemViewType(position) == 2 ? grid.getSpanCount() : 1;
        }
    }
}
