/*
 * A bottom dialog offering take-photo, pick-photo and cancel buttons from its layout. The
 * constructor sets the content view before initWindow looks the buttons up. Callers then adjust
 * the texts and pass one click listener, shared by all three buttons, which must tell them apart
 * by the clicked View.
 */
package com.drasato.recite.android.ui.views.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drasato.recite.R;

/**
 * 自定义底部Dialog,显示选择图片
 */
public class CustomBottomPhotoDialog extends Dialog {
	
	/** 拍照 */
	private Button takePhotoButton;
	
	/** 选择图片 */
	private Button pickPhotoButton;
	
	/** 取消 */
	private Button cancelButton;

	private Activity ownerActivity;

	public CustomBottomPhotoDialog(Activity context) {
		super(context, R.style.transparentFrameWindowStyle);
		// Must come before initWindow, which finds the buttons in this layout.
		setContentView(R.layout.dialog_bottom_photo);
		
		ownerActivity = context;

		initWindow();
	}

	/**
	 * 初始化窗口
	 */
	private void initWindow() {
		Window window = getWindow();

		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// With x at 0 and y at the display height, the window is placed at the bottom, full width
		// and as tall as its content.
		wl.y = ownerActivity.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the window.
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);
		
		takePhotoButton = (Button) this.findViewById(R.id.btn_take_photo);
		pickPhotoButton = (Button) this.findViewById(R.id.btn_pick_photo);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
	}

	/**
	 * 设置拍照是否可用
	 * 
	 * @param isClick
	 */
	public void setTakePhotoClickable(boolean isClick){
		// setOnClickListener makes a view clickable again, so call this after setClickListener.
		takePhotoButton.setClickable(isClick);
	}
	
	/**
	 * 设置选择图片文字
	 * 
	 * @param msg
	 */
	public void setPickPhotoText(String msg){
		pickPhotoButton.setText(msg);
	}
	
	
	/**
	 * 设置拍照图片文字
	 * 
	 * @param msg
	 */
	public void setTakePhotoText(String msg){
		takePhotoButton.setText(msg);
	}
	
	/**
	 * 选项点击监听
	 * @param onClickListener
	 */
    public void setClickListener(View.OnClickListener onClickListener){
    	
    	// All three buttons share the one listener.
    	takePhotoButton.setOnClickListener(onClickListener);
    	pickPhotoButton.setOnClickListener(onClickListener);
    	cancelButton.setOnClickListener(onClickListener);
    }
}
