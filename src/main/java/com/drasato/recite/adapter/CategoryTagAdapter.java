/*
 * Shows category tags in a RecyclerView and marks one position as selected. Each row view carries
 * its position as a tag, and one shared click handler reads that tag back and reports it to an
 * optional listener. The selected index is only stored by setSelectedPosition, so the caller must
 * refresh the adapter to redraw the highlight.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.drasato.recite.R;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.login2.OnItemClickListener;
import com.drasato.recite.models.model.CategoryModel;

import java.util.List;

@NBSInstrumented
public class CategoryTagAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<CategoryModel.CategoryTagChoice.CategoryTag> categoryTags;
    private OnItemClickListener itemClickListener;
    /**
     * Defaults to 0, so the first tag is drawn selected until another position is set.
     */
    private int selectedPosition;

    public CategoryTagAdapter(Context context, List<CategoryModel.CategoryTagChoice.CategoryTag> dataList) {
        this.context = context;
        this.categoryTags = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建View
        int layoutId = ThemeResolver.resolveResId(ViewSkinType.listitem_target_two);
        // Inflates the themed layout with no parent, and registers the adapter itself as the click
        // handler for every row.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.setOnClickListener(this);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            CategoryModel.CategoryTagChoice.CategoryTag categoryBean = categoryTags.get(position);
            TagViewHolder recyclerHolder = (TagViewHolder) holder;
            recyclerHolder.titleView.setText(categoryBean.getName());
            // Stores the position on the row so onClick can recover it without a lookup.
            recyclerHolder.itemView.setTag(position);

            // Sets both the selected and pressed states on the title, so the highlight is visible
            // on the selected row. Every other row has both states cleared, so recycled views do
            // not keep a stale highlight.
            if (selectedPosition == position) {
                recyclerHolder.titleView.setSelected(true);
                recyclerHolder.titleView.setPressed(true);
            } else {
                recyclerHolder.titleView.setSelected(false);
                recyclerHolder.titleView.setPressed(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return categoryTags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TagViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The tag is always an Integer here, because onBindViewHolder sets it on every bound row.
        // With no listener, the click does nothing beyond the instrumentation.
        if (itemClickListener != null) itemClickListener.onItemClick(v, (Integer) v.getTag());
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does not notify the adapter, so call notifyDataSetChanged afterward to redraw rows.
     */
    public void setSelectedPosition(int selectItem) {
        selectedPosition = selectItem;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
