/*
 * Shows a list of ToolItem entries in a RecyclerView, each row an icon and a name read from
 * resource ids. ToolHolder finds the two views once per inflated row. onBindViewHolder fills them
 * and sets a click listener that passes the holder's current adapter position to the
 * ToolClickListener, if one is set.
 */
package com.drasato.recite.android.ui.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.listener.ToolClickListener;

import java.util.List;

/**
 * The tools list (ToolsActivity): one row per tool with its icon and name; a tap reports the row's position.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolHolder> {

    private final Context context;
    /**
     * Held by reference; changes made to it by the caller show only after a notify call on this
     * adapter.
     */
    private final List<ToolItem> items;
    private ToolClickListener itemClickListener;

    public ToolsAdapter(Context context, List<ToolItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(ToolClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolHolder(LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(final ToolHolder holder, int position) {
        ToolItem item = items.get(position);
        holder.iconView.setImageResource(item.getIconRes());
        // setText with an int treats it as a string resource id, not as a number to display.
        holder.textView.setText(item.getTextRes());
        // A new listener is set on each bind; it reads holder.getAdapterPosition at click time, so
        // the reported index stays correct after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setItemClickListener is called are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return items == null ? 0 : items.size();
    }

    static class ToolHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView textView;

        ToolHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.ivToolIcon);
            textView = (TextView) itemView.findViewById(R.id.tvToolName);
        }
    }
}
