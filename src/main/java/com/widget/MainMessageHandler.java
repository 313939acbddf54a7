/*
 * Applies work posted from other threads to the main activity's UI, switching on msg.what. Code 0
 * shows a whiteboard image and 2 loads a page by id. Code 3 ticks the hand-up countdown, 9 ends an
 * audio/video switch, SDLREADY sizes the teacher video, and 7 and 8 show toasts. State is shared
 * through static ClassConfig fields and the activity's fields, and some cases also broadcast to
 * the full-screen views.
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
import com.renlania.docs.DocsList;
import com.renlania.model.ClassConfig;

import org.libsdl.app.SDLAdapterJni;

/**
 * 主窗口消息处理
 */
class  MainMessageHandler extends Handler{
	final KooMainActivity activity;
	 MainMessageHandler(KooMainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 0 : {//白板图片更新
				// The bitmap arrives in msg.obj; an empty URL marks a blank page, so the URL must
				// not be null.
				String sUrlPic = msg.getData().getString("sUrlPic");
				String wbPageID = activity.app.getWbPageID();
				Bitmap bitmap = (Bitmap) msg.obj;
				if (sUrlPic.isEmpty()) {//空白页
					activity.Img_WhiteBoard.setPageBitmap((Bitmap) null, wbPageID);
					activity.Img_WhiteBoard.setImageResource(R.drawable.whiteboard);
					ClassConfig.wbRatioType = 0;
					// A blank page uses a fixed height-to-width ratio and ratio type 0.
					activity.whiteBoardScale = 0.5711022272986864;
				} else if (bitmap != null) {
					activity.Img_WhiteBoard.setPageBitmap(bitmap, wbPageID);
					ClassConfig.wbRatioType = LoginUtils.getRatioType(bitmap.getHeight(), bitmap.getWidth());
					// The scale is height over width; a 1920×1080 bitmap gives 1080/1920 = 0.5625.
					activity.whiteBoardScale = bitmap.getHeight() * 1.0 / (bitmap.getWidth() * 1.0);
				} else {//图片加载失败
					activity.Img_WhiteBoard.setImageResource(R.drawable.loadfailed);
					ClassConfig.wbRatioType = 0;
					// A failed load falls back to a 3:4 height-to-width ratio.
					activity.whiteBoardScale = 0.75;
				}
				activity.updateWhiteBoard();
				activity.app.setWbData(bitmap, wbPageID, sUrlPic.isEmpty());
				// In full screen, the full-screen view is told to turn the page, and this break
				// skips requesting the page's shapes.
				if (activity.isWBFullScreen()) {//全屏白板翻页
					Intent intent = new Intent("action.wbfull.pageturn");
					intent.putExtra("sType", "updatePage");
					activity.sendBroadcast(intent);
					break;
				}
				if (activity.app != null && activity.app.getService() != null)
					activity.app.getService().ClientInvokeGetShapesRQFun(wbPageID);
				break;
			}
			case 2 : {//按页码更新白板
				String sPageID = msg.getData().getString("sPageID");
				String sPageUrl = DocsList.getInstance().getPageUrl(sPageID);
				activity.UpdateWhiteBroad(sPageUrl, sPageID);
				break;
			}
			case 3 : {//更新排队时间
				Long finishTime = msg.getData()
						.getLong("finishTime");
				activity.txtWaitTime.setText(finishTime+"S");
				
				// When the countdown reaches 1 second or less while the hand is up, the timer is
				// cancelled, the hand is lowered and the "0" status is sent to the service.
				if (finishTime <=1 && ClassConfig.handUpStatus == "1" ) {
					activity.handUpTimer.cancel();
					
					ClassConfig.handUpStatus =  "0";
					 if(activity.app!=null && activity.app.getService()!=null)
				        activity.app.getService().ClientInvokeHandUpOrDownRequest(ClassConfig.handUpStatus);
					
					
					activity.updataHandStatus();
				}
				
				break;
			}
			 case 9:{//切换音视频请求返回 
				 // The icon and toast follow the mode already stored in ClassConfig.isAudioMode;
				 // this case then clears the switching flag and the loading view.
				 if(ClassConfig.isAudioMode){
					 activity.switchAVButton.setImageResource(R.drawable.audioicon);//视频改音频
					 ResourceUtils.showToast(activity,KooData.getString(activity,R.string.switchaudiook),Toast.LENGTH_LONG);
				 }else{
					 activity.switchAVButton.setImageResource(R.drawable.videoicon);//音频改视频
					 ResourceUtils.showToast(activity,KooData.getString(activity,R.string.switchvideook),Toast.LENGTH_LONG);
				 }
				 activity.setLoadingVisable(false); 
				 ClassConfig.isSwitchingAV=false;
				 if(activity.isVideoFullScreen()){
					 Intent intent= new Intent("action.videofullscreen");
  		         intent.putExtra("sType", "switchavok");
  				       activity.sendBroadcast(intent); 
				 }
				
				 break;
			 }
			 
			 // Posted by MainPlayTeacherMediaThread with SDLAdapterJni.videoWidth and videoHeight. A zero
			 // width or height falls back to 4 or 3.
			 case SDLAdapterJni.SDLREADY:
				 int w = msg.getData()
							.getInt("w");
				 
				 if(w== 0) w=4;
				 
				 else
					 w= msg.getData()
							.getInt("w");
		         int h = msg.getData()
						.getInt("h");
		         if(h==0)h=3;
		          
		         else
		        	  h= msg.getData()
				.getInt("h");
		        
		           // A size of at most 4×3, including the zero fallback, is treated as audio-only:
		           // the teacher video is made invisible and the SDL player view follows it.
		           if(w<=4 && h<=3){//音频
		        	   activity.ImgVideo.setVisibility(View.VISIBLE);
		        	   activity.videoTeacher.setVisibility(View.INVISIBLE);	 
		        	   
		        	   activity.setVideoFullImgStatus(activity.videoTeacher.getVisibility());
		        	   activity.sdlVideoPlayerId.setVisibility(activity.videoTeacher.getVisibility());
		           } 
		           else{//视频
		        	   activity.ImgVideo.setVisibility(View.VISIBLE);
		        	   activity.videoTeacher.setVisibility(View.VISIBLE);
		        	   
		        	   activity.setVideoFullImgStatus(activity.videoTeacher.getVisibility());
		        	   activity.sdlVideoPlayerId.setVisibility(activity.videoTeacher.getVisibility());
		           }
		           
		           if(!activity.isVideoFullScreen()){		        	   
		        	 //修改视频宽高
					   LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.sdlSurface.getLayoutParams();
						
					   // This fits the video inside the area by comparing height-to-width ratios.
					   // With a 1000×500 area (ratio 0.5) and 640×480 video (0.75), the area is
					   // wider, so height is 500 and width is (int)(500/0.75) = 666.
					   double sca_droid = activity.nScrollHeight*1.0/(activity.nScrollWidth*1.0);
						double sca_video = h*1.0 / (w*1.0);
						
						if(sca_droid>sca_video){
							params.width = activity.nScrollWidth;
							params.height = (int) (activity.nScrollWidth * sca_video);
							
					        activity.sdlSurface.setLayoutParams(params);
							
						}else{
							params.height = activity.nScrollHeight;							
							params.width = (int) (activity.nScrollHeight * (1/sca_video));						
							
						        activity.sdlSurface.setLayoutParams(params);
						   
					       }					
		        	   
		           }else{//全屏			
						
						 // The full-screen view resizes itself from the forwarded w and h.
						 Intent intent= new Intent("action.videofullscreen");
						 intent.putExtra("sType", "changeVideoWH");
						 intent.putExtra("w", w);
						 intent.putExtra("h", h);
				         activity.sendBroadcast(intent); 
					
					}
		   			
		   			activity.setLoadingVisable(false);    

		           // The line-switch success toast is shown only when lineSwitchState is 1 and
		           // loginType is not 3.
		           if(ClassConfig.lineSwitchState == 1 && ClassConfig.loginType!=  3 )
                   ResourceUtils.showToast(activity, ComponentManager.getInstance().getTipPrefix()+KooData.getString(activity,R.string.switchlineok),Toast.LENGTH_LONG);
		   		
	        break;
			case 7 :{
			   // Case 7 shows the string as is; case 8 adds the component tip prefix.
			   int StringId = msg.getData().getInt("StringId");
			   ResourceUtils.showToast(activity, KooData.getString(activity,StringId),Toast.LENGTH_LONG);
			  
			   break;
			}
			case 8 :{
				int StringId = msg.getData().getInt("StringId");
				ResourceUtils.showToast(activity,
						ComponentManager.getInstance().getTipPrefix()+KooData.getString(activity,StringId),Toast.LENGTH_LONG);

				break;
			}	
			default:
				break;
		}
		// Runs after every case, including the early breaks.
		super.handleMessage(msg);
		
		}
	}
