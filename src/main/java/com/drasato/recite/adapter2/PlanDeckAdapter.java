/*
 * Lists PlanDeckBean study plans and highlights one of them, picked by book id rather than by
 * position. getView gives the row whose book id equals selectedBookId the selected icon and
 * colors. For opened decks it shows finished and total level progress. setSelectedBookId changes
 * the highlight and redraws every row. getSelectedDeck finds the bean for the current id by a
 * linear scan of the list.
 */
package com.drasato.recite.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.game.entity.PlanDeckBean;

import java.util.List;

public class PlanDeckAdapter extends BaseAdapter {

    private Context context;
    private List<PlanDeckBean> decks;
    /**
     * Book id of the highlighted deck; to getSelectedDeck a value of 0 or less means nothing is
     * selected.
     */
    private int selectedBookId;
    
    public PlanDeckAdapter(Context cxt, List<PlanDeckBean> datas, int selBookId) {
        context = cxt;
        decks = datas;
        selectedBookId = selBookId;
    }
    
    @Override
    public int getCount() {
        return decks.size();
    }
    @Override
    public Object getItem(int position) {
        return decks.get( position );
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setSelectedBookId(int selBookId) {
        selectedBookId = selBookId;
        // The redraw is needed so the old and new rows both switch their icon and colors.
        notifyDataSetChanged();
    }
    
    public int getSelectedBookId() {
        return selectedBookId;
    }

    public PlanDeckBean getSelectedDeck() {
        // Example: with selectedBookId 0, null is returned at once without scanning the list.
        if (getSelectedBookId() <= 0) {
            return null;
        }

        int size = getCount();
        // Returns the first bean whose book id matches, or null when none does, such as when the
        // selected book is not in this list.
        for (int i = 0; i < size; i++) {
            PlanDeckBean bean = decks.get(i);
            if (bean.getBookId() == getSelectedBookId()) {
                return bean;
            }
        }

        return null;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View view = convertView;
        PlanDeckViewHolder holder;
        if ( view == null ) {
            view = LayoutInflater.from( context ).inflate( R.layout.item_plan_deck, null );
            holder = new PlanDeckViewHolder( view );
            view.setTag( holder );
        } else {
            holder = (PlanDeckViewHolder) view.getTag();
        }
        
        PlanDeckBean bean = decks.get( position );
        // Both branches set the icon and both text colors, so a reused row never keeps another
        // deck's selected look.
        if (bean.getBookId() == selectedBookId) {
            holder.iconView.setBackgroundResource(R.drawable.plan_deck_icon_view);
            holder.subtitleView.setTextColor(context.getResources().getColor( R.color.plan_deck_subtitle_view_2 ));
            holder.titleView.setTextColor(context.getResources().getColor( R.color.plan_deck_subtitle_view_2 ));
        } else {
            holder.iconView.setBackgroundResource(R.drawable.plan_deck_icon_view_2);
            holder.subtitleView.setTextColor(context.getResources().getColor( R.color.plan_deck_subtitle_view ));
            holder.titleView.setTextColor(context.getResources().getColor( R.color.plan_deck_subtitle_view ));
        }
        
        holder.titleView.setText(bean.getBookName());
        if (bean.getOpened()) {
            // The finished level and total level fill the two placeholders of
            // plan_deck_level_progress, in that order.
            holder.subtitleView.setText( context.getString( R.string.plan_deck_level_progress, bean.getFinishedLevel(), bean.getTotalLevel()));
            holder.subtitleView.setBackgroundResource(R.drawable.plan_deck_subtitle_view_2);
        } else {
            // Cleared for unopened decks so a reused row does not keep another deck's progress
            // text.
            holder.subtitleView.setText(null);
            holder.subtitleView.setBackgroundResource(R.drawable.plan_deck_subtitle_view);
        }
        
        return view;
    }
    
    static class PlanDeckViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        
        PlanDeckViewHolder(View view) {
            iconView = (ImageView) view.findViewById(R.id.imgview_check);
            titleView = (TextView) view.findViewById(R.id.txtview_plan_name);
            subtitleView = (TextView) view.findViewById(R.id.txtview_plan_num);
        }
    }
    
}
