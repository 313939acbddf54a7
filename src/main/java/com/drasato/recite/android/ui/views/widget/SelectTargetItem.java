package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.dbsync.UiHelper;
import com.drasato.recite.model.StudyStatus;
import app.core.base.network.loader.ImageLoader;

/**
 * Row with a cover image, a title and two status flags, inflated from item_settings_select_goal
 * into this layout.
 */
public class SelectTargetItem extends LinearLayout{

	ImageView studyingIcon;
	ImageView completeIcon;
	ImageView imageView;
	TextView titleView = null;
	ImageLoader imageLoader;

	public SelectTargetItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLoader = new ImageLoader(context, R.drawable.account_hicon_default);
		this.initViews(context);
	}
	
	public void initViews(Context context){
		
		View view = UiHelper.inflateView(context,R.layout.item_settings_select_goal,this);
		studyingIcon = (ImageView) view.findViewById(R.id.iv_flag_a);
		completeIcon = (ImageView) view.findViewById(R.id.iv_flag_b);
		titleView = (TextView) view.findViewById(R.id.tv_catagory_title);
		imageView = (ImageView) view.findViewById(R.id.imgv_cover);
	}

	public void setContent(String content) {
		titleView.setText(content);
	}
	
	//show the icon for the given study status
	public void settargetStudyStatus(int targetStudyStatus) {
		// Both icons are hidden first; the studying icon is shown for STUDAYING, and the
		// complete icon is only shown for COMPLETE_STUDAY.
		studyingIcon.setVisibility(View.GONE);
		completeIcon.setVisibility(View.GONE);
		if(targetStudyStatus == StudyStatus.STUDAYING.getValue()){
			studyingIcon.setVisibility(View.VISIBLE);
		}else if(targetStudyStatus == StudyStatus.COMPLETE_STUDAY.getValue()){
			completeIcon.setVisibility(View.VISIBLE);
		}
	}

	//set study icon visible
	public void setStudyStuesVisiable(boolean studying) {
		// The studying icon follows the flag; the complete icon stays hidden.
		studyingIcon.setVisibility(studying?View.VISIBLE:View.GONE);
		completeIcon.setVisibility(View.GONE);
	}
	
	public void setBitmap(String url) {
		// Any exception from the loader is swallowed and the cover stays as it was.
		try{
			imageLoader.displayImage(url, imageView);
		}catch(Exception e){
		}
	}
}
