/*
 * Keeps a table of media stream entries and drives a native encoder and decoder over them.
 * addOrUpdateStream creates or refreshes an entry and builds its push and pull URLs from the
 * shared ClassConfig server address. startStream and stopStream start or stop the native encoder
 * for an entry. restartPush fetches a fresh server address, writes it into ClassConfig and
 * restarts pushing for the local user's entry. A decoder id of -1 marks an entry with no running
 * decoder, and removeStream and releaseStreams check for it before calling stopDecode.
 */
package com.media;

import android.os.Handler;

import com.drasato.recite.util.Logger;
import com.helper.LoginUtils;
import com.renlania.model.ClassConfig;
import com.renlania.a.IpProvider;
import com.renlania.model.LocalUserInfo;
import com.renlania.core.SessionManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class AdapterJni {
	public AdapterJni(){
		
	}
	public StreamList streams = new StreamList();
	public VideoPlayer player = null;
	/**
	 * Set by addOrUpdateStream when a newly created entry's id equals the session's local user id,
	 * and cleared by releaseStreams.
	 */
	public MediaParams localStream;
	final Semaphore semaphore = new Semaphore(1);

	static {
		// If the library is missing, only a warning is logged, and later calls to the native
		// methods throw UnsatisfiedLinkError.
		try { System.loadLibrary("ffmpeggk"); } catch (UnsatisfiedLinkError e) { android.util.Log.w("AdapterJni", "no native ffmpeggk: " + e.getMessage()); }
	}
	
	/**
	 * Returns null when no local user is logged in or when no entry carries that user's id.
	 */
	public MediaParams findLocalStream(){
		LocalUserInfo localUser = SessionManager.getInstance().getLocalUser();
		if(localUser == null)
			return null;
		else
			return findStream(localUser.getUserId());
	}
	
	public MediaParams findStream(String id){
		synchronized(streams){
			Iterator<MediaParams> it = streams.iterator();
			while(it.hasNext()){
				MediaParams mediaParams = it.next();
				if(mediaParams != null){
					if(mediaParams.streamId.equals(id))
						return mediaParams;
				}
			}		
		}
		return null;
	}

	public void restartPush() {
		// The encoder is stopped before the lookup, so a call with no local user leaves pushing
		// stopped.
		stopEncode();
		MediaParams localStream = findLocalStream();
		if (localStream != null) {
			Map<String, String> ipHash = IpProvider.getServerAddress();

			// The new address goes into the shared ClassConfig, so URLs built later by
			// addOrUpdateStream use it too. If the map has no "port", String.valueOf gives "null"
			// and parseInt throws NumberFormatException.
			ClassConfig.ip = String.valueOf(ipHash.get("ip"));
			ClassConfig.port = Integer.parseInt(String.valueOf(ipHash.get("port")));
			localStream.pushUrl = LoginUtils.buildStreamUrl(ClassConfig.ip, ClassConfig.port, localStream.streamId, localStream.key, localStream.mode, "");
			int ret = startEncode(localStream.pushUrl);
			// Only a zero result counts as success; any other value is logged and not retried.
			if(ret == 0)
			{
				Logger.log(Logger.LogLevel.info, Logger.TAG, "switch audioUp mg  success url "
						+ localStream.pushUrl);
			}
			else
			{
				Logger.log(Logger.LogLevel.error, Logger.TAG, "startLocalMic failed  url:"
						+ localStream.pushUrl);
			}
		}
	}

	public native int startEncode(String urlString);
	public native int stopEncode();
	public native void stopDecode(int decodeId);
	public void setVideoPlayer(VideoPlayer player){
		// The swap happens only when a player is already set and the new one is non-null. The new
		// view takes the old frame size, the old view is marked not ready, and PlayerReadyRunnable
		// runs one second later.
		if(this.player != null ){
			if(player != null){
				playerAttached = true;
				this.player.ready = false;
				player.frameWidth = this.player.frameWidth;
				player.frameHeight = this.player.frameHeight;
				this.player = player;
				handler.postDelayed(new PlayerReadyRunnable(this), 1000L);
				
			}
		}
	}
	
	public void stopStream(String streamId) {
		// stopEncode runs once for each entry whose id matches, and not at all if none does.
		encodeMode = 0;
		{
			Iterator<MediaParams> it = streams.iterator();
			while(it.hasNext()){
				MediaParams mediaParams = it.next();
				if (mediaParams != null && mediaParams.streamId.equals(streamId) ){
					stopEncode();					
				}
			}
		}
		
	}
	public boolean startStream(String streamId) {
		// encodeMode becomes 1 even when no entry is found or the push fails.
		encodeMode = 1;
		boolean ret = false;
		 MediaParams param = findStream(streamId);
		 if(param != null){
			if(param.pushUrl != null && !param.pushUrl.isEmpty() ){
				int result = startEncode(param.pushUrl);
				// True is returned only when this first startEncode returns 0. On failure,
				// restartPush retries with the local user's entry and a fresh address, but the
				// method still returns false.
				if(result==0){
					Logger.log(Logger.LogLevel.notice, Logger.TAG, "startLocalMic success mic url :" + param.pushUrl);
					ret =  true;	
				}else{ 
					restartPush();
					Logger.log(Logger.LogLevel.error, Logger.TAG, "startLocalMic failed, mic url:"+param.pushUrl);
				}
			}else
				Logger.log(Logger.LogLevel.error, Logger.TAG, "startLocalMic failed, public url  is empty!");
						
		 }
		return ret;
	}

	public boolean addOrUpdateStream(String streamId, String name, int type,	int width, int height, String key, VideoPlayer player, String mode, boolean needPlayer, int extra) {
		
		// This is the only false return: an entry that needs a player is refused without one.
		if(player == null && needPlayer)
			return false;
		
		if(streams == null)
			streams = new StreamList();
		
		MediaParams param = null;
		
		if(mode == null)
			mode = "liveV";
		
		Iterator<MediaParams> it = streams.iterator();
		while(it.hasNext()){
			MediaParams mediaParams = it.next();
			if(mediaParams != null){
				// For an existing id, name and type are kept, the other fields are overwritten,
				// and both URLs are rebuilt from the current ClassConfig address.
				if(mediaParams.streamId.equals(streamId)){
					mediaParams.width 		= width;
					mediaParams.height 		= height;
					mediaParams.key			= key;
					mediaParams.player 		= player;
					mediaParams.mode 		= mode;
					mediaParams.needPlayer 	= needPlayer;
					mediaParams.extra 		= extra;
					
					if (type == 1)
						this.player = player;
					
					mediaParams.pushUrl = LoginUtils.buildStreamUrl(ClassConfig.ip, ClassConfig.port, mediaParams.streamId, mediaParams.key, mode, "");
					mediaParams.pullUrl = LoginUtils.buildStreamUrl(ClassConfig.ip, ClassConfig.port, mediaParams.streamId, mediaParams.key, mode, "");
					
					param = mediaParams;
					break;
				}
			}
		}
		
		
		if (param==null){
			param = new MediaParams();
			param.streamId	= streamId;
			param.type 		= type;			
			
			// -1 means no decoder runs for this slot.
			param.decodeId = new Integer(-1);
			param.decodeIdAlt = new Integer(-1);
			
			param.name    	= name;
			param.width 	= width;
			param.height 	= height;
			param.key	 	= key;
			param.player 	= player;
			param.mode 		= mode;		
			param.needPlayer = needPlayer;
			param.extra 	= extra;
			
			if (type == 1)
				this.player = player;
			
			LocalUserInfo user = SessionManager.getInstance().getLocalUser();
			// Only a newly created entry can become localStream; updating an existing entry leaves
			// localStream unchanged.
			if(user != null ){
				if (user.getUserId().equals(param.streamId))
					localStream = param;
			}
			
			// Push and pull URLs are built from identical arguments, so both hold the same string.
			param.pushUrl = LoginUtils.buildStreamUrl(ClassConfig.ip, ClassConfig.port, param.streamId, param.key, mode, "");
			param.pullUrl = LoginUtils.buildStreamUrl(ClassConfig.ip, ClassConfig.port, param.streamId, param.key, mode, "");
			streams.add(param);
		}
		
		return true;
	
	}
	
	public void releaseJni(){
		/*
		 * 资源释放接口
		 */
		Logger.log(Logger.LogLevel.verbose, Logger.TAG, "ReleaseJni...");
		
		releaseStreams();
	}
	
	public void removeStream(String streamId) {
		MediaParams stream = findStream(streamId);
		if (stream != null){		
			// Running decoders are stopped before the entry leaves the table.
			if (stream.decodeId.intValue() != -1)
				stopDecode(stream.decodeId);
			if (stream.decodeIdAlt.intValue() != -1)
				stopDecode(stream.decodeIdAlt);
			
			streams.remove(stream);
		}
	}


	
	/**
	 * Stops every running decoder, resets the entries' ids to -1, then replaces the table and
	 * clears localStream.
	 */
	public void releaseStreams(){
		// The lock is the list current on entry; later callers lock the fresh list assigned below.
		synchronized(streams){
			Iterator<MediaParams> it = streams.iterator();
			while(it.hasNext()){
				MediaParams mediaParams = it.next();
				if(mediaParams != null){
					if(mediaParams.decodeId.intValue() != -1){
						stopDecode(mediaParams.decodeId);
						mediaParams.decodeId = new Integer(-1);
					}
					if(mediaParams.decodeIdAlt.intValue() != -1){
						stopDecode(mediaParams.decodeIdAlt);
						mediaParams.decodeIdAlt = new Integer(-1);
					}
				}
			}			
			streams = new StreamList();
			localStream = null;
			}
	}
	
	public int encodeMode = 0;

	/** Starts or stops pushing the stream, as the publish flag says. */
	public void updatePublishStatus(int type, String streamId, boolean publish, int mode, String streamUrl, String pushUrl, String key, String name, boolean needPlayer) {
		// Only streamId and publish are read; the other arguments have no effect here.
		if (publish) startStream(streamId); else stopStream(streamId);
	}
	
	private boolean initialized = false;
	public boolean playerAttached = false;
	
	
	
	/**
	 * Created during construction, so it posts to the looper of the thread that built the adapter.
	 */
	private Handler handler = new Handler();
	

}
