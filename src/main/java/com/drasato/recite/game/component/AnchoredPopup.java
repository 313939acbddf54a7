/*
 * Shows a short text message in a PopupWindow placed against an anchor view and centred on it
 * horizontally. One content view is inflated in the constructor and reused by every show call.
 * Each show call dismisses any window still open, sets the text, wraps that same view in a new
 * PopupWindow and shows it as a drop-down from the anchor. showAtGravity uses the large size and
 * can place the popup above or below the anchor. showAnchored uses the compact size, has no
 * vertical offset and wires the close button.
 */
package com.drasato.recite.game.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.drasato.recite.R;
import com.drasato.recite.util.AppLogger;

/**
 * A popup message with an anchor point.
 */
public class AnchoredPopup {
  public interface OnDismissListener {
    void onDismiss();
  }

  /**
   * Holds the window from the latest show call. PopupDismissClickListener reads it when clicked,
   * and dismiss() leaves it set.
   */
  PopupWindow popupWindow;
  OnDismissListener dismissListener;

  private View contentView;
  private TextView messageView;

  /**
   * Pixel sizes read from dimension resources. This pair sizes the window in showAtGravity, and
   * the compact pair below sizes the one in showAnchored.
   */
  private int popupWidth;
  private int popupHeight;

  private int compactWidth;
  private int compactHeight;

  /**
   * Picks the focusable layout and is passed to every PopupWindow this object builds. The
   * one-argument constructor leaves it false.
   */
  private boolean focusable;
  private Context context;

  public AnchoredPopup(Context context) {
    this.context = context;
    this.initViews();
  }

  /**
   * 是否获取焦点
   * */
  public AnchoredPopup(Context context,boolean focusable) {
    this.context = context;
    // Assigned before initViews runs, because initViews reads it to choose the layout.
    this.focusable = focusable;
    this.initViews();
  }

  private void initViews() {
    popupWidth = context.getResources().getDimensionPixelSize(R.dimen.anchored_popup_popup_width);
    popupHeight = context.getResources().getDimensionPixelSize(R.dimen.anchored_popup_popup_height);

    compactWidth = context.getResources().getDimensionPixelSize(R.dimen.anchored_popup_compact_width);
    compactHeight = context.getResources().getDimensionPixelSize(R.dimen.anchored_popup_compact_height);

    int layoutResId = focusable ? R.layout.popup_anchored_focusable : R.layout.popup_anchored;
    // Inflated once and shared by every window this object creates, so text, background and click
    // listeners set on it carry over between shows.
    contentView = LayoutInflater.from(context).inflate(layoutResId, null, true);
    messageView = (TextView) contentView.findViewById(R.id.anchoredPopupMessage);
  }

  /**
   * @param gravity 显示的位置，在anchorView的正下方还是正上方
   * */
  public void showAtGravity(View anchorView,String msg,int gravity) {
    if (anchorView == null) {
      return;
    }
    AppLogger.logDebug("anchorView.height======="+anchorView.getHeight()+"toastH====="+popupHeight);

    // Any gravity other than BOTTOM or TOP keeps the offset at 0 and leaves whatever background
    // contentView last had.
    int offsetY = 0;
    switch (gravity){
      case Gravity.BOTTOM:{
        offsetY = 0;
        //设置popupWindow的背景
        contentView.setBackgroundResource(R.drawable.anchored_popup_content_view);
        break;
      }
      case Gravity.TOP:{
        // showAsDropDown puts the popup's top at the anchor's bottom. Shifting it up by the anchor
        // height plus the popup height puts its bottom at the anchor's top. For example, an 80 px
        // anchor and a 120 px popup give an offsetY of -200.
        offsetY = -(anchorView.getHeight()+popupHeight);
        contentView.setBackgroundResource(R.drawable.anchored_popup_content_view_2);
        break;
      }
    }

    // Dismissing the old window first frees the shared contentView for the new window and keeps
    // only one popup on screen.
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }

    messageView.setText(msg);

    popupWindow = new PopupWindow(contentView,popupWidth,popupHeight,focusable);
    popupWindow.setOnDismissListener(new PanelDismissListener(this));

    AppLogger.logDebug("measureWidth========"+messageView.getMeasuredWidth()+"getWidth====="
            +messageView.getWidth()+" ,pant===="+messageView.getPaint().measureText(msg));

    //使提示框相对anchorView水平居中
    int xoff = anchorView.getWidth()/2 - popupWidth/2;
    // xoff centres the popup on the anchor. For a 200 px anchor and a 300 px popup, 100 - 150 =
    // -50, which shifts the popup 50 px left. Integer division drops the half pixel of odd widths.
    popupWindow.showAsDropDown(anchorView,xoff,offsetY);
    // Passes the same window, anchor and offsets to VdsAgent after the real show call.
    VdsAgent.showAsDropDown(popupWindow,anchorView,xoff,offsetY);
  }

  //默认显示在anchorView的下方
  public void showAnchored(View anchorView,String msg) {
    if (anchorView == null) {
      return;
    }

    AppLogger.logDebug("anchorView.height======="+anchorView.getHeight()+"toastH====="+popupHeight);

    // Resets to the below-anchor background, because an earlier showAtGravity call with TOP may
    // have switched it.
    contentView.setBackgroundResource(R.drawable.anchored_popup_content_view);
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }

    messageView.setText(msg);

    // Compact size. The close button is wired below, and its listener stays on the shared
    // contentView, so it also works in later showAtGravity windows.
    popupWindow = new PopupWindow(contentView,compactWidth,compactHeight,focusable);
    popupWindow.setOnDismissListener(new PanelDismissRelay(this));

    //设置popupWindow的点击关闭事件
    contentView.findViewById(R.id.anchoredPopupClose).setOnClickListener(new PopupDismissClickListener(this));

    //使提示框相对anchorView水平居中
    int xoff = anchorView.getWidth()/2 - compactWidth/2;

    // With a zero y offset the popup sits directly under the anchor. It is centred the same way as
    // in showAtGravity, using the compact width.
    popupWindow.showAsDropDown(anchorView,xoff,0);
    VdsAgent.showAsDropDown(popupWindow,anchorView,xoff,0);

  }


  /**
   * 关闭
   * */
  public void dismiss() {
    // Does not clear popupWindow. The next show call dismisses it again before replacing it.
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }


  public void setDismissListener(OnDismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }
}
