/*
 * Shows one row per first-level category, each with the category name above a GridLayout holding
 * that category's second-level tags. getView recycles the row view and its TagViewHolder, clears
 * the grid, then inflates one fresh tag view per tag through createTagView. All tags get the same
 * fixed width, computed once in the constructor from the screen width. The tag whose id equals
 * selectedTagId is drawn selected and pressed. When a listener was set before binding, each tag
 * gets a CategoryTagClickListener that reports the group index, tag index and tag back through
 * OnTagClickListener.
 */
package com.drasato.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.skin.ViewSkinType;
import com.drasato.recite.app.ui.skin.resolver.ThemeResolver;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice;
import com.drasato.recite.models.model.CategoryModel.CategoryTagChoice.CategoryTag;
import com.drasato.recite.dbsync.ListUtils;

import java.util.List;

import com.drasato.recite.dbsync.DensityUtils;

/**
 * 一级类目及其二级标签展示 Adapter
 */
public class CategoryTagAdapter2 extends BaseAdapter {
    /**
     * Only used as the divisor for itemWidth, so the width of one tag is a quarter of the usable
     * grid width.
     */
    private final int columns = 4;
    /**
     * Package-private because CategoryTagClickListener reads it when a tag is clicked.
     */
    OnTagClickListener itemClickListener;
    private Context context;
    private List<CategoryTagChoice> dataList;

    /**
     * Compared with each tag's id in createTagView; at most tags sharing this id are highlighted,
     * all others are cleared.
     */
    private int selectedTagId;
    
    // 二级标签宽度
    private int itemWidth;
    // 二级标签与二级标签之间间隔
    private int spacing;

    /**
     * The list is kept as passed, not copied, so later changes to it show after
     * notifyDataSetChanged; the tag width is fixed here and does not follow later screen-width
     * changes.
     */
    public CategoryTagAdapter2(Context context, List<CategoryTagChoice> dataList, int selTwoTag) {
        this.context = context;
        this.dataList = dataList;
        this.selectedTagId = selTwoTag;
        
        int gridLayoutHorizontalPadding = this.context.getResources().getDimensionPixelSize(R.dimen.category_tag_grid_layout_horizontal_padding);
        // Integer division, e.g. screen width 1080 px and padding 24 px give (1080 - 48) / 4 = 258
        // px per tag.
        itemWidth = (DensityUtils.getScreenWidth(this.context) - gridLayoutHorizontalPadding * 2) / columns;
        // Read in pixels from the dimension resource, like the padding above.
        spacing = this.context.getResources().getDimensionPixelSize(R.dimen.category_tag_spacing);
    }
    
    /**
     * Called once per tag on every bind, so each tag view is newly inflated and never recycled.
     */
    private View createTagView(int groupPosition, int tagPosition, CategoryTag categoryTag){
    	// 每一个二级标签的view的xml资源文件
    	int tagViewResId = ThemeResolver.resolveResId(ViewSkinType.griditem_deck_tag_item);
    	View tagView = LayoutInflater.from(context).inflate(tagViewResId, null);
    	TextView tagNameView = (TextView)tagView.findViewById(R.id.tag_name);
    	tagNameView.setText(categoryTag.getName());
        // Selected and pressed are set together, and both are cleared on the other branch, so each
        // tag shows exactly its own state.
        if(selectedTagId == categoryTag.getId()){
            tagNameView.setSelected(true);
            tagNameView.setPressed(true);
        }else {
        	tagNameView.setSelected(false);
            tagNameView.setPressed(false);
		}
    	
        // The click handler is attached only if a listener was registered before this bind;
        // registering later affects only tags created by the next getView.
        if(itemClickListener != null){
        	tagNameView.setOnClickListener(new CategoryTagClickListener(this, groupPosition, tagPosition, categoryTag));
        }
    	
    	return tagView;
    }
    
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
        	int layoutId = ThemeResolver.resolveResId(ViewSkinType.listitem_deck_target_select);
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        
        TagViewHolder holder = (TagViewHolder)convertView.getTag();
        // Covers a recycled view that carries no holder yet, so the holder is built once per row
        // view and reused after that.
        if(holder == null){
        	holder = new TagViewHolder(convertView);
        	convertView.setTag(holder);
        }
        
        CategoryTagChoice tagChoice = dataList.get(position);
        
        // 一级标签name
        holder.nameView.setText(tagChoice.getCategoryName());
        // 二级标签
        List<CategoryTag> tagList = tagChoice.getCategoryTag();
        // A recycled row still holds the previous category's tags, so they must be removed before
        // adding this category's tags.
        holder.tagGrid.removeAllViews();
        if(!ListUtils.isEmpty(tagList)){
        	// 每个二级标签固定宽度，一行四个
        	ViewGroup.LayoutParams gridLayoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        	// 二级个数
        	int tagCount = tagList.size();
        	for(int j=0; j<tagCount; j++){
        		CategoryTag categoryTag = tagList.get(j);
        		// The row position is passed on as groupPosition and j as tagPosition, the two
        		// indices reported in onTagClick.
        		View tagView = createTagView(position, j, categoryTag);
        		holder.tagGrid.addView(tagView, gridLayoutParams);
        	}
        }
        
        return convertView;
    }

    public void setItemClickListener(OnTagClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for taps on a second-level tag.
     */
    public interface OnTagClickListener {

        /**
         * 点击回调
         * @param v            按钮对象
         * @param groupPosition  一级标签index
         * @param tagPosition  二级标签index
         * @param categoryTag     点击二级标签
         */
        void onTagClick(View v, int groupPosition, int tagPosition, CategoryTag categoryTag);
    }

    /**
     * Caches the name view and tag grid of one row so findViewById runs once per inflated row.
     */
    class TagViewHolder{
        
        TextView nameView;
        GridLayout tagGrid;
		
		public TagViewHolder(View view){
			nameView = (TextView)view.findViewById(R.id.category_name);
	    	tagGrid = (GridLayout)view.findViewById(R.id.griditem_deck_target_select);
		}
    }
    
}
