/*
 * Handles messages for the live-class screen on the thread that owns this Handler. These cover
 * whiteboard page images and shapes, the hand-up countdown, toasts by string id, the end of an
 * audio/video switch, and the native player's video size. Each case reads its inputs from the
 * message's Bundle and updates activity views, ClassConfig fields, or full-screen pages through
 * broadcasts. Every message is then passed on to the base Handler.
 */
package com.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanmelia.stream.ComponentManager;
import com.drasato.recite.R;
import com.helper.LoginUtils;
import com.helper.ResourceUtils;
import com.renlania.model.ClassConfig;
import com.renlania.docs.DocsList;

import org.libsdl.app.SDLAdapterJni;

	class WhiteBoardHandler extends Handler {
		final KooLiveVerMainActivity activity;

		WhiteBoardHandler(KooLiveVerMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {

			case 0: // whiteboard image loaded
				String sUrlPic = message.getData().getString("sUrlPic");
				String sPageId = activity.app.getWbPageID();
				Bitmap bmpWhiteBoard = (Bitmap) message.obj;

				// The sender must always include sUrlPic: a null value would make isEmpty throw.
				if (sUrlPic.isEmpty()) { // 此时为清页

					activity.Img_WhiteBoard.setPageBitmap((Bitmap) null,
							sPageId);
					activity.Img_WhiteBoard
							.setImageResource(R.drawable.whiteboard);

					// 上层 白板跟随图片等比例大小
					ClassConfig.wbRatio = 0;
					// A cleared page falls back to the default whiteboard drawable, with ratio 0
					// and a fixed scale.
					activity.whiteBoardScale = 0.5711022272986864;
				} else {
					if (bmpWhiteBoard != null) {
						activity.Img_WhiteBoard.setPageBitmap(
								bmpWhiteBoard, sPageId);
						// 上层 白板跟随图片等比例大小
						ClassConfig.wbRatio = LoginUtils.getRatio(
								bmpWhiteBoard.getHeight(),
								bmpWhiteBoard.getWidth());

						// whiteBoardScale is height divided by width. For example, a 1024×768
						// bitmap gives 768/1024 = 0.75, the same value used when the load fails.
						activity.whiteBoardScale = bmpWhiteBoard
								.getHeight()
								* 1.0
								/ (bmpWhiteBoard.getWidth() * 1.0);
					} else {
						// A non-empty URL with a null bitmap shows the load-failed drawable, with
						// ratio 0 and a 0.75 scale.
						activity.Img_WhiteBoard
								.setImageResource(R.drawable.loadfailed);
						// 上层 白板跟随图片等比例大小
						ClassConfig.wbRatio = 0;
						activity.whiteBoardScale = 0.75;
					}
				}

				// The view is refreshed only after the scale is set. Then the bitmap, the page id
				// and whether the page was cleared are stored on the app.
				activity.updateWhiteBoard();
				activity.app.setWbData(bmpWhiteBoard,
						sPageId, sUrlPic.isEmpty());

				// In full screen, the whiteboard page is told to update by broadcast. Otherwise,
				// this page's shapes are requested from the live server, but only if both the app
				// and the server exist.
				if (activity.isWBFullScreen()) {
					Intent imgPage = new Intent(
							"action.wbfull.pageturn");
					imgPage.putExtra("sType", "updatePage");
					activity.sendBroadcast(imgPage);
				} else {
					if ((activity.app != null)
							&& (activity.app.getLiveVerServer() != null)) {
						activity.app.getLiveVerServer()
								.ClientInvokeGetShapesRQFun(sPageId);
					}
				}
				break;
			case 2: // shapes of a page
				String sShapePageID = message.getData().getString("sPageID");
				// Looks up the local image path for the page id and redraws the whiteboard with
				// it.
				String sPicPath = DocsList.getInstance().getPagePath(
						sShapePageID);
				activity.UpdateWhiteBroad(sPicPath, sShapePageID);

				break;
			case 3: // hand-up countdown
				// finishTime is shown with an "S" suffix. When it drops to 1 or less while the
				// hand-up status is "1", the timer is cancelled, the status becomes "0", a
				// hand-down request is sent if the server exists, and the hand button is
				// refreshed.
				Long finishTime = message.getData().getLong("finishTime");
				activity.txtWaitTime.setText(finishTime + "S");
				if (finishTime <= 1 && ClassConfig.handUpStatus == "1") {
					activity.handUpTimer.cancel();
					ClassConfig.handUpStatus = "0";
					if ((activity.app != null)
							&& (activity.app.getLiveVerServer() != null)) {
						activity.app.getLiveVerServer()
								.ClientInvokeHandUpOrDownRequest("0");
					}

					activity.updataHandStatus();
				}
				break;
			case 7: // toast by string id
				int stringRes = message.getData().getInt("StringId");
				// Cases 7 and 8 differ only in the ComponentManager prefix that case 8 adds before
				// the text.
				ResourceUtils.showToast(activity,
						KooData.getString(activity, stringRes),
						Toast.LENGTH_LONG);
				break;
			case 8: // toast by string id with prefix
				int stringResId = message.getData().getInt("StringId");
				ResourceUtils.showToast(activity, 
						(ComponentManager.getInstance().getPrefix() 
						+ KooData.getString(activity, stringResId)),
						Toast.LENGTH_LONG);
				break;
			case 9: // audio/video switch finished
				// The current mode picks the button icon and the success toast. Loading is then
				// hidden and isSwitchingAV is cleared.
				if(ClassConfig.isAudioMode)
				{
					activity.switchAVButton.setImageResource(R.drawable.audioicon);
					ResourceUtils.showToast(activity, KooData.getString(activity, R.string.switchaudiook),Toast.LENGTH_LONG);
				}
				else
				{
					activity.switchAVButton.setImageResource(R.drawable.videoicon);
					ResourceUtils.showToast(activity, KooData.getString(activity, R.string.switchvideook),Toast.LENGTH_LONG);
				}
				activity.setLoadingVisable(false);
				ClassConfig.isSwitchingAV = false;
				
				// If video is in full screen, the full-screen page is told by broadcast that the
				// switch has finished.
				if (activity.isVideoFullScreen()) {
					Intent imgPage = new Intent(
							"action.videofullscreen");
					imgPage.putExtra("sType", "switchavok");
					activity.sendBroadcast(imgPage);
				}
				break;
			case SDLAdapterJni.SDLREADY: // video size known
				int nW, nH;
				// A width or height of zero falls back to 4 or 3, which gives a default 4:3 size.
				if (message.getData().getInt("w") == 0) {
					nW = 4;
				} else {
					nW = message.getData().getInt("w");
				}

				if (message.getData().getInt("h") == 0) {
					nH = 3;
				} else {
					nH = message.getData().getInt("h");
				}

				// A size larger than 4×3 in either dimension shows the teacher view; otherwise it
				// is hidden, as it is for the fallback size. ImgVideo is shown in both branches,
				// and the full-screen image and sdlVideoPlayerId copy the teacher view's
				// visibility.
				if (nW > 4 || nH > 3) {
					activity.ImgVideo.setVisibility(View.VISIBLE);

					activity.videoTeacher
							.setVisibility(View.VISIBLE);
					activity.setVideoFullImgStatus(activity.videoTeacher
							.getVisibility());
					activity.sdlVideoPlayerId
							.setVisibility(activity.videoTeacher
									.getVisibility());

				} else {
					activity.ImgVideo.setVisibility(View.VISIBLE);

					activity.videoTeacher
							.setVisibility(View.INVISIBLE);
					activity.setVideoFullImgStatus(activity.videoTeacher
							.getVisibility());
					activity.sdlVideoPlayerId
							.setVisibility(activity.videoTeacher
									.getVisibility());
				}

				if (activity.isVideoFullScreen() == false) {

					LinearLayout.LayoutParams mSurfaceParams = (LinearLayout.LayoutParams) activity.sdlSurface
							.getLayoutParams();
					// Fits the surface inside the scroll area while keeping the video's aspect
					// ratio. For example, a 1000×600 area (ratio 0.6) with 640×480 video (ratio
					// 0.75) takes the else branch: height becomes 600 and width becomes 600/0.75 =
					// 800.
					double scrollRatio = activity.nScrollHeight * 1.0
							/ (activity.nScrollWidth * 1.0);
					double videoRatio = nH * 1.0 / (nW * 1.0);
					if (scrollRatio > videoRatio) {
						mSurfaceParams.width = activity.nScrollWidth;
						mSurfaceParams.height = (int) (activity.nScrollWidth * videoRatio);
						activity.sdlSurface
								.setLayoutParams(mSurfaceParams);
					} else {
						mSurfaceParams.height = activity.nScrollHeight;
						mSurfaceParams.width = (int) (activity.nScrollHeight * (1.0 / videoRatio));
						activity.sdlSurface
								.setLayoutParams(mSurfaceParams);
					}
				} else {
					// In full screen, the size is sent to the full-screen page by broadcast
					// instead of resizing the surface here.
					Intent fullPage = new Intent(
							"action.videofullscreen");
					fullPage.putExtra("sType", "changeVideoWH");
					fullPage.putExtra("w", nW);
					fullPage.putExtra("h", nH);
					activity.sendBroadcast(fullPage);
				}

				activity.setLoadingVisable(false);
				// The line-switch success toast is shown only when lineType is 1 and lineMode is
				// anything other than 3.
				if (ClassConfig.lineType == 1
						&& ClassConfig.lineMode != 3) {
					ResourceUtils
							.showToast(activity,
									ComponentManager.getInstance()
											.getPrefix()
											+ KooData
													.getString(
															activity,
															R.string.switchlineok),
									Toast.LENGTH_LONG);
				}
				break;
			default:
				break;
			}
			super.handleMessage(message);
		}
	}
