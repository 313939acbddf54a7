/*
 * Shows one notification row: the publish time, the message text with an optional tappable phrase
 * appended, and the sender icon loaded through ImageLoader. setData picks a PopupType and builds a
 * NotificationSpan for it. Some types link to a fixed Activity class; for the others, loadContent
 * parses the JSON content into the model's data, which NotificationSpan reads when tapped. Only
 * the Context constructor inflates view_notification and finds the children that setData uses.
 */
package com.drasato.recite.android.ui.views.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.recite.R;
import com.drasato.recite.android.ui.activity.etc.DeckListActivity;
import com.drasato.recite.android.ui.activity.login.BindPhoneActivity;
import com.drasato.recite.android.ui.activity.personinfo.BindThridAccoundActivity;
import com.drasato.recite.android.ui.activity.personinfo.PersonalInfoActivity;
import com.drasato.recite.model.PopupType;
import com.drasato.recite.manager.TipsManager;
import com.drasato.recite.models.vmodel.NotificationModel;
import com.drasato.recite.dbsync.JsonUtils;

import app.core.base.network.loader.ImageLoader;
import com.drasato.recite.util.Logger;

public class NotificationView extends LinearLayout {
	Context context;
	CircleImageView iconView;
	TextView contentText;
	TextView timeText;
	ImageLoader imageLoader;

	public NotificationView(Context context) {
		super(context);
		this.context = context;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_notification, this);
		contentText = (TextView) contentView
				.findViewById(R.id.notification_content);
		timeText = (TextView) contentView
				.findViewById(R.id.notification_publish_time);
		iconView = (CircleImageView) contentView
				.findViewById(R.id.send_user_icon);

		imageLoader = new ImageLoader(context, R.drawable.notification_image_loader);
	}

	public NotificationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(NotificationModel model) {
		timeText.setText(model.getPublishTime());
		try {
			String content = model.getContent();
			String span = "";
			NotificationSpan clickableSpan = null;
			// A non-numeric type throws here. Like any other failure in this block, it lands in
			// the catch, which shows the raw content without a link.
			int typeInt = Integer.parseInt(model.getType());
			PopupType popupType = null;

			// A positive contentType takes precedence; otherwise only a type from 100 to 103
			// selects a PopupType. Example: contentType 0 with type "101" uses fromType(101),
			// while type "5" leaves popupType null and no phrase is added.
			if (model.getContentType() > 0) {
				popupType = PopupType.fromType(model.getContentType());
			} else if (typeInt >= 100 && typeInt <= 103) {
				popupType = PopupType.fromType(typeInt);
			}

			if (popupType != null) {
				// The first four cases keep the raw content and link to a fixed screen. The later
				// cases replace the content with the text parsed from its JSON and pass the model
				// to the span. Any type not listed leaves the phrase empty.
				switch (popupType) {
					case CUSTOM_BIND:
						span = PopupType.CUSTOM_BIND.getClickContent();
						clickableSpan = new NotificationSpan(context,
								BindThridAccoundActivity.class);
						break;
					case PHONE_BIND:
						span = PopupType.PHONE_BIND.getClickContent();
						clickableSpan = new NotificationSpan(context,
								BindPhoneActivity.class, 1,
								TipsManager.TYPE_5);
						break;
					case PHONE_STUDYING_BIND:
						span = PopupType.PHONE_STUDYING_BIND.getClickContent();
						clickableSpan = new NotificationSpan(context,
								PersonalInfoActivity.class);
						break;
					case VOCABULARY_DOWNLOAD:
						span = PopupType.VOCABULARY_DOWNLOAD.getClickContent();
						clickableSpan = new NotificationSpan(context,
								DeckListActivity.class);
						break;
					case CHANGE_DOWNLOAD_DECK_LIST_PAGE:
						span = PopupType.CHANGE_DOWNLOAD_DECK_LIST_PAGE.getClickContent();
						// loadContent also stores the parsed data on the model, and this span
						// reads that data when tapped.
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,
								model.getContentType(), model);
						break;
					case GO_TEAM_MY_VISITOR:
						span = PopupType.GO_TEAM_MY_VISITOR.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,
								model.getContentType(), model);
						break;
					case GO_H5:
						span = PopupType.GO_H5.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,
								model.getContentType(), model);
						break;
					case GO_CROPS:
						span = PopupType.GO_CROPS.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,model.getContentType(),model);
						break;
					case GO_ARTICLE_DETAIL:
						span = PopupType.GO_ARTICLE_DETAIL.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context, model.getContentType(), model);
						break;
					case GO_GROUP_DETAIL:
						span = PopupType.GO_GROUP_DETAIL.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,
								model.getContentType(), model);
						break;
					case GO_VOCABULARY_DOWNLOAD:
						span = PopupType.GO_VOCABULARY_DOWNLOAD.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context,
								model.getContentType(), model);
						break;
					case ACTIVE_COURSE://活动课程
						span = PopupType.ACTIVE_COURSE.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context, model.getContentType(), model);
						break;
					case COURSE_SHOP://课程商店
						span = PopupType.COURSE_SHOP.getClickContent();
						content = loadContent(model);
						clickableSpan = new NotificationSpan(context, model.getContentType(), model);
						break;
				}
			}

			// The phrase is appended after the content, and only the phrase is spanned: content
			// "abc" plus phrase "de" gives the range 3 to 5. EXCLUSIVE_EXCLUSIVE keeps text
			// inserted at either edge out of the link.
			SpannableString spannableString = new SpannableString(content
					+ span);
			spannableString.setSpan(clickableSpan, content.length(), content
					.length() + span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentText.setText(spannableString);
			// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
		} catch (Exception e) {
			contentText.setText(model.getContent());
		}

		// Runs outside the try, so the icon still loads when the text falls back to raw content.
		imageLoader.displayImage(model.getIconUrl(), iconView);
	}

	/**
	 * Returns an empty string when the JSON cannot be parsed, and stores either the parsed data or
	 * null on the model. Readers therefore check getData for null, as NotificationSpan does.
	 */
	private String loadContent(NotificationModel model) {
		String msgContent = "";
		NotificationModel.ContentData contentData = null;
		try {
			contentData = JsonUtils.fromJson(model.getContent(), NotificationModel.ContentData.class);
		} catch (Exception e) {
			Logger.error(e);
		}
		if (contentData != null) {
			msgContent = contentData.getContent();
		}
		model.setData(contentData);
		return msgContent;
	}
}
