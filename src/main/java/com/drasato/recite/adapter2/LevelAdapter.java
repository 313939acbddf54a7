/*
 * Draws each LevelProgress as a MagicTextView showing the level number, with two corner icons.
 * Background, colors, stroke, text size and icons are picked from the level's lock state, game
 * mode and score. An unlocked level whose id is one past the flow controller's current level id is
 * the highlighted one, with larger text, a second stroke and a shadow. updateLockState and
 * updateScore edit the first matching entry in the shared list and trigger a redraw, which runs
 * getView again with the new values.
 */
package com.drasato.recite.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drasato.recite.R;
import com.drasato.recite.game.mode.GameModeConfig;
import com.drasato.recite.game.component.MagicTextView;
import com.drasato.recite.game.core.GameManager;
import com.drasato.recite.game.entity.LevelProgress;

import java.util.List;

public class LevelAdapter extends BaseAdapter {

    private Context context;
    private List<LevelProgress> levels;
    
    public LevelAdapter(Context mContext, List<LevelProgress> datas) {
        context = mContext;
        levels = datas;
    }
    
    @Override
    public int getCount() {
        return levels.size();
    }

    @Override
    public Object getItem( int position ) {
        return levels.get( position );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View view = convertView;
        LevelViewHolder holder;
        if ( view == null ) {
            view = LayoutInflater.from( context ).inflate( R.layout.item_level, null );
            holder = new LevelViewHolder( view );
            view.setTag( holder );
        } else {
            holder = (LevelViewHolder) view.getTag();
        }

        // A reused row still carries the previous level's shadow and stroke, so both are cleared
        // before styling; otherwise the highlight look would spread to other rows.
        holder.textView.clearShadows();
        holder.textView.clearStroke();
        
        LevelProgress bean = levels.get( position );
        // Each branch below sets text style and the visibility of both icons, so no reused row
        // keeps state from the level it showed before.
        if (bean.isLocked()) {
            holder.textView.setBackgroundResource( R.drawable.level_text_view_2 );
            holder.textView.setTextColor(context.getResources().getColor( R.color.level_text_view_2 ));
            holder.textView.setStroke(context.getResources().getColor( R.color.level_text_view ));

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value, already in pixels from
            // getDimension, is used unchanged.
            holder.textView.setTextSize( 0 , context.getResources().getDimension(R.dimen.level_text_view));

            // For a locked level, UNLOCK mode shows one lock drawable, AGAI_TIME another, and any
            // other mode hides the left icon; the bottom badge is always hidden here.
            if (bean.getModel() == GameModeConfig.GameModeType.UNLOCK.getValue()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setBackgroundResource( R.drawable.level_lock_icon_3 );
            } else if (bean.getModel() == GameModeConfig.GameModeType.AGAI_TIME.getValue()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setBackgroundResource( R.drawable.level_lock_icon );
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }

            holder.badgeIcon.setVisibility(View.INVISIBLE);
        } else {
            // Example: if getCurLevelId returns 4, only level 5 gets the highlight, and only when
            // it is not locked.
            if (bean.getLevelId() == GameManager.getInstance().getFlowController().getCurLevelId() + 1) {
                holder.textView.setTextSize( 0 , context.getResources().getDimension(R.dimen.level_text_view_2));
                holder.textView.setStroke(context.getResources().getColor( R.color.magic_text_text_paint ));

                holder.textView.setStroke2(context.getResources().getDimension(R.dimen.level_text_view_6), context.getResources().getColor( R.color.level_text_view_5 ));
                holder.textView.addShadow(context.getResources().getDimension(R.dimen.level_text_view_5), context.getResources().getDimension(R.dimen.level_text_view_3), context.getResources().getDimension(R.dimen.level_text_view_4), context.getResources().getColor( R.color.level_text_view_4 ));
            } else {
                holder.textView.setTextSize( 0 , context.getResources().getDimension(R.dimen.level_text_view));
                holder.textView.setStroke(context.getResources().getColor( R.color.level_text_view_3 ));
            }

            holder.textView.setBackgroundResource( R.drawable.level_text_view );
            holder.textView.setTextColor(context.getResources().getColor( R.color.white ));

            // With a positive score the left corner shows level_lock_icon_2, and the bottom badge
            // appears only in AGAI_TIME mode. With a score of 0 or less, AGAI_TIME puts the badge
            // drawable in the left corner instead, and other modes hide both icons.
            if (bean.getScore() > 0) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setBackgroundResource( R.drawable.level_lock_icon_2 );
                if (bean.getModel() == GameModeConfig.GameModeType.AGAI_TIME.getValue()) {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                    holder.badgeIcon.setBackgroundResource( R.drawable.level_badge_icon );
                } else {
                    holder.badgeIcon.setVisibility(View.INVISIBLE);
                }
            } else if (bean.getModel() == GameModeConfig.GameModeType.AGAI_TIME.getValue()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setBackgroundResource( R.drawable.level_badge_icon );
                holder.badgeIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.badgeIcon.setVisibility(View.INVISIBLE);
            }
        }
        
        // String.valueOf keeps the int id from being taken as a string resource id.
        holder.textView.setText( String.valueOf(bean.getLevelId()) );
        
        return view;
    }

    /**
     * 锁定指定关卡
     * @param levelId
     * @param isLock
     */
    public void updateLockState( int levelId, boolean isLock ) {
        // Only the first entry with a matching id changes, and the break stops after a single
        // redraw; if no id matches, nothing changes and no redraw is asked for.
        for (LevelProgress level : levels) {
            if (level.getLevelId() == levelId) {
                level.setLocked(isLock);
                notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * 更新关卡分数
     * @param levelId
     * @param score
     */
    public void updateScore( int levelId, int score ) {
        // Same search as updateLockState; the new score then decides the corner icons on the next
        // getView.
        for (LevelProgress level : levels) {
            if (level.getLevelId() == levelId) {
                level.setScore(score);
                notifyDataSetChanged();
                break;
            }
        }
    }
    
    static class LevelViewHolder {
        private MagicTextView textView;
        private ImageView lockIcon;
        private ImageView badgeIcon;
        
        LevelViewHolder(View panel) {
            textView = (MagicTextView) panel.findViewById(R.id.txtview_level_id);
            lockIcon = (ImageView) panel.findViewById(R.id.imgview_left_corner);
            badgeIcon = (ImageView) panel.findViewById(R.id.imgview_bottom_corner);
        }
    }
    
}
