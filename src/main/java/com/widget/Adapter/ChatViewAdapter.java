/*
 * Backs a chat list with two lists: one holding every message and one holding only messages whose
 * role is 1 or 2. addMessage puts each message at the front or back of the lists it belongs to,
 * trims the full list once it reaches 3000 entries, and refreshes the list. showMessage switches
 * which of the two lists getCount and getItem read. getView reuses one ViewHolder per row:
 * resetData chooses the left or right set of views from the message role, and getView then fills
 * in the name colour, the plain or emoticon text, an occasional time stamp and the VIP icon.
 */
package com.widget.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmenix.ChatMessage;
import com.melmenix.GifCtrl.GifTextView;
import com.drasato.recite.R;
import com.helper.FaceTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatViewAdapter extends BaseAdapter {

	/**
	 * Every message in display order; only this list is trimmed at 3000, so the role 1 and 2 list
	 * can keep growing.
	 */
	private List<ChatMessage> listAllMsg;
	private List<ChatMessage> listTeacherMsg;
	private Context context;
	LayoutInflater inflater;
	/**
	 * Chooses the list that getCount and getItem read; it starts true, which shows all messages.
	 */
	private boolean bShowAllMsg;

	public ChatViewAdapter(Context _context) {
		context = _context;
		inflater = LayoutInflater.from(_context);
		listAllMsg = new ArrayList<ChatMessage>();
		listTeacherMsg = new ArrayList<ChatMessage>();
		bShowAllMsg = true;
	}

	/**
	 * toFront is unboxed, so passing null throws NullPointerException; a role 1 or 2 message goes
	 * into both lists at the same end.
	 */
	public void addMessage(ChatMessage message, Boolean toFront) {
		if (toFront) {
			listAllMsg.add(0, message);
			if(message.getRole() == 1 || message.getRole() == 2){
				listTeacherMsg.add(0, message);
			}
		} else {
			listAllMsg.add(listAllMsg.size(), message);
			if(message.getRole() == 1 || message.getRole() == 2){
				listTeacherMsg.add(listTeacherMsg.size(), message);
			}
		}
		// When the size reaches 3000, 500 entries are removed from the end opposite the insertion.
		// If 3000 is reached by a front insert, i becomes 2500 and indices 2500 to 2999 go. If it
		// is reached by a back insert, indices 0 to 499 go. Either way 2500 remain.
		if (listAllMsg.size() >= 3000) {
			int i = 0;
			if (toFront) {
				i = listAllMsg.size() - 500;
			} else {
				i = 0;
			}
			int size = i + 500;
			// 每次删除后列表前移，因此在同一位置连续删除 500 条
			for (; i < size; size--) {
				listAllMsg.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public void clearAllMessage() {
		listAllMsg.clear();
		listTeacherMsg.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(bShowAllMsg){
			return listAllMsg.size();
		}
		else{
			return listTeacherMsg.size();
		}
	}

	@Override
	public Object getItem(int i) {
		if(bShowAllMsg){
			return listAllMsg.get(i);
		}
		else{
			return listTeacherMsg.get(i);
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View vView, ViewGroup vgParent) {
		// i indexes whichever list bShowAllMsg currently selects.
		ChatMessage buf = (ChatMessage) getItem(i);

		View view = null;
		// Role -1 uses the right-hand views; every other role uses the left-hand ones.
		boolean isComMsg = true;
		if (buf.getRole() != -1)
			isComMsg = true;
		else
			isComMsg = false;
		ViewHolder holder;
		// A new row is inflated and its holder stored in the tag; a recycled row gets its holder
		// back from that tag.
		if (vView == null) {
			view = inflater.inflate(R.layout.chat_listview_item_, vgParent, false);
			holder = new ViewHolder(view.findViewById(R.id.leftname),
					view.findViewById(R.id.leftmessage), view.findViewById(R.id.rightname),
					view.findViewById(R.id.rightmessage), view.findViewById(R.id.midTime),
					view.findViewById(R.id.leftVipIcon), view.findViewById(R.id.rightVipIcon));
			view.setTag(holder);	
			
			
		} else {
			view = vView;
			holder = (ViewHolder) view.getTag();
		}
		// This has to run before anything is filled in. A recycled row still keeps the previous
		// message's side, time visibility and running animation. It returns name, message, VIP
		// icon and time views, in that order.
		View[] buflist = holder.resetData(isComMsg);

		TextView tv = (TextView) buflist[0];
		GifTextView gtv = (GifTextView) buflist[1];
		ImageView ivTypeIcon = (ImageView) buflist[2];
		TextView tvTime = (TextView) buflist[3];
		// Roles 1 and 2 get a blue name; every other role, including -1, gets green.
		if (buf.getRole() == 1) {
			tv.setTextColor(Color.rgb(60, 130, 196));
		} else if (buf.getRole() == 2) {
			tv.setTextColor(Color.rgb(60, 130, 196));
		} else {
			tv.setTextColor(Color.rgb(0x00, 0x99, 0x00));
		}
		tv.setText(buf.getName());
		String sContent = buf.getContent();
		// Only positions divisible by 3 with a non-empty time show it, for example rows 0, 3 and
		// 6; resetData has already hidden it on the other rows.
		if (i % 3 == 0 && !buf.getTime().isEmpty()) {
			tvTime.setText(buf.getTime());
			tvTime.setVisibility(View.VISIBLE);
		}
		// Face text is checked before GIF text. For GIF text, buildGifFace returns the span and
		// the animation as elements 0 and 1, and the bubble background is removed.
		if (FaceTextUtils.isFaceText(sContent)) {
			gtv.setText(FaceTextUtils.convertFaceText(context, sContent));
		} else if (FaceTextUtils.isGifText(sContent)) {
			Object[] _buf = FaceTextUtils.buildGifFace(context, sContent);
			gtv.showGif((SpannableString) _buf[0], (AnimationDrawable) _buf[1]);
			gtv.setBackgroundDrawable(null);
		} else {
			gtv.setText(sContent);
		}

		// Level 0 hides the icon. On the right side it also re-anchors the name to the parent's
		// right edge, undoing the LEFT_OF rule that resetData set. Levels 2 and 3 share the same
		// icon. Other levels leave the icon visible with whatever image it last had.
		if(buf.getVipLevel() == 0){
			if (isComMsg) {
				ivTypeIcon.setVisibility(View.GONE);
			} else {
				ivTypeIcon.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv
						.getLayoutParams();
				params.addRule(RelativeLayout.LEFT_OF, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
				tv.setLayoutParams(params);
			}
		}
		else if(buf.getVipLevel() == 1){
			ivTypeIcon.setImageResource(R.drawable.vip_icon);
		}
		else if(buf.getVipLevel() == 2){
			ivTypeIcon.setImageResource(R.drawable.svip_icon);
		} else if ( buf.getVipLevel() == 3) {
			ivTypeIcon.setImageResource(R.drawable.svip_icon);
		}
		return view;
	}

	/**
	 * Holds both the left and right views of one row, so a recycled row can switch sides without
	 * another lookup.
	 */
	static class ViewHolder {
		private TextView leftName;
		private GifTextView leftMsg;
		private TextView rightName;
		private GifTextView rightMsg;
		private TextView midTime;
		private boolean isComMsg;
		private ImageView rightTypeIcon;
		private ImageView leftTypeIcon;

		public ViewHolder(View nameL, View msgL, View nameR, View msgR, View time, View leftTypeIcon, View rightTypeIcon) {
			this.leftName = (TextView) nameL;
			this.leftMsg = (GifTextView) msgL;
			this.rightName = (TextView) nameR;
			this.rightMsg = (GifTextView) msgR;
			this.midTime = (TextView) time;
			this.rightTypeIcon = (ImageView) rightTypeIcon;
			this.leftTypeIcon = (ImageView) leftTypeIcon;
			isComMsg = true;
		}

		public View[] resetData(boolean bComMsg) {
			View[] ret = new View[4];
			midTime.setVisibility(View.GONE);
			leftMsg.stopAnimation();
			rightMsg.stopAnimation();
			this.isComMsg = bComMsg;
			if (isComMsg) {
				rightName.setVisibility(View.GONE);
				rightMsg.setVisibility(View.GONE);
				rightTypeIcon.setVisibility(View.GONE);
				leftName.setVisibility(View.VISIBLE);
				leftMsg.setVisibility(View.VISIBLE);
				leftMsg.setBackgroundResource(R.drawable.chat_left);
				leftTypeIcon.setVisibility(View.VISIBLE);
				ret[0] = leftName;
				ret[1] = leftMsg;
				ret[2] = leftTypeIcon;
			} else {
				leftName.setVisibility(View.GONE);
				leftMsg.setVisibility(View.GONE);
				leftTypeIcon.setVisibility(View.GONE);
				rightName.setVisibility(View.VISIBLE);
				rightMsg.setVisibility(View.VISIBLE);
				rightMsg.setBackgroundResource(R.drawable.chat_right);
				rightTypeIcon.setVisibility(View.VISIBLE);
				// Places the right-hand name left of the VIP icon; getView reverses this for level
				// 0.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightName.getLayoutParams();
				params.addRule(RelativeLayout.LEFT_OF, R.id.rightVipIcon);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				rightName.setLayoutParams(params);
				ret[0] = rightName;
				ret[1] = rightMsg;
				ret[2] = rightTypeIcon;
			}
			ret[3] = midTime;
			return ret;
		}

	}

	public void showMessage(boolean isAll) {
		bShowAllMsg = isAll;
		notifyDataSetChanged();
	}
}
