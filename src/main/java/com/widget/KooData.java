/*
 * Process-wide holder shared between screens: a lazily created singleton keeps the live, classroom
 * and playback server handlers, the video container layout, the native media adapter, the main UI
 * handler and the current whiteboard bitmap and page. A static lookup also turns ResStrID values
 * into localized strings. Components store these through setters and read them back elsewhere.
 * resetData clears view and whiteboard state but leaves the three server references and avJni in
 * place.
 */
package com.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.LinearLayout;

import com.drasato.recite.R;
import com.media.AdapterJni;
import com.renlania.rtmptclient.AppRtmptHandlerServer;
import com.renlania.rtmptclient.LiveVerRtmptHandlerServer;
import com.renlania.rtmptclient.PlayBackRtmptHandlerServer;

public class KooData {

	public static String getString(Context context, int resID) {
		return context.getString(resID);
	}

	/**
	 * Maps each enum constant to the string resource of the same name; every constant has a case,
	 * and a null resID throws NullPointerException at the switch.
	 */
	public static String getString(Context context, ResStrID resID) {
		int retResID = 0;
		switch (resID) {
		case hello:
			retResID = R.string.hello;
			break;
		case checkusererr:
			retResID = R.string.checkusererr;
			break;
		case proxymgnull:
			retResID = R.string.proxymgnull;
			break;
		case mediamgnull:
			retResID = R.string.mediamgnull;
			break;
		case recodernostart:
			retResID = R.string.recodernostart;
			break;
		case classoverdue:
			retResID = R.string.classoverdue;
			break;
		case classrecoding:
			retResID = R.string.classrecoding;
			break;
		case mainconnecterr:
			retResID = R.string.mainconnecterr;
			break;
		case networkerror:
			retResID = R.string.networkerror;
			break;
		case loginerr3:
			retResID = R.string.loginerr3;
			break;
		case serverdisconnectforoper:
			retResID = R.string.serverdisconnectforoper;
			break;
		case classnoexits:
			retResID = R.string.classnoexits;
			break;
		case loginother:
			retResID = R.string.loginother;
			break;
		case loginvodother:
			retResID = R.string.loginvodother;
			break;
		case serverdisconnect:
			retResID = R.string.serverdisconnect;
			break;
		case openMediaDocTip:
			retResID = R.string.openMediaDocTip;
			break;
		case noTeacherNoPraise:
			retResID = R.string.noTeacherNoPraise;
			break;
		case noTeacherNoTgif:
			retResID = R.string.noTeacherNoTgif;
			break;
		case startswitchline:
			retResID = R.string.startswitchline;
			break;
		case switchlineok:
			retResID = R.string.switchlineok;
			break;
		default:
			break;
		}
		// Android resource IDs are never 0, so 0 marks that no case matched and yields an empty
		// string instead of a lookup.
		String strResID = "";
		if (retResID != 0)
			strResID = context.getString(retResID);
		return strResID;
	}

	// messages of the classroom's main handler
	public static final int UPDATE_WHITEBOARD = 0x4B01;
	/**
	 * Values run consecutively from 0x4B01 to 0x4B05, so each is a distinct what code for the main
	 * handler.
	 */
	public static final int ADD_CHATMESSAGE = 0x4B02;
	public static final int UPDATE_CHATMESSAGE = 0x4B03;
	public static final int NotifyIsClassStatus = 0x4B04;
	public static final int LOADINGVISIBLE = 0x4B05;

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static KooData kooData = null;
	private LiveVerRtmptHandlerServer liveVerServer = null;
	private AppRtmptHandlerServer service = null;
	private PlayBackRtmptHandlerServer vodService = null;
	private LinearLayout sdlVideoPlayerId;
	private AdapterJni avJni = null;
	private Handler handerMain;
	private Bitmap wbBmp = null;
	private String sWBPageID = "";
	private boolean bWhiteBoard = true;

	/**
	 * Each constant here is resolved by getString(Context, ResStrID).
	 */
	public static enum ResStrID {
		checkusererr, proxymgnull, mediamgnull, recodernostart, classoverdue, classrecoding, mainconnecterr, networkerror, loginerr3, serverdisconnectforoper, classnoexits, loginother, serverdisconnect, openMediaDocTip, noTeacherNoPraise, noTeacherNoTgif, loginvodother, hello, startswitchline, switchlineok
	}

	/**
	 * Media parameters parked by one component for another to read; only resetData or a new set
	 * clears them.
	 */
	private Object[] tempMediaObj = null;

	private KooData() {
	}

	/**
	 * Synchronized so concurrent first calls still create exactly one instance.
	 */
	public synchronized static KooData getInstance() {
		if (kooData == null) {
			kooData = new KooData();
		}
		return kooData;
	}

	public AppRtmptHandlerServer getService() {
		return service;
	}

	public void setService(AppRtmptHandlerServer service) {
		this.service = service;
	}

	public PlayBackRtmptHandlerServer getVodService() {
		return vodService;
	}

	public void setVodService(PlayBackRtmptHandlerServer vodService) {
		this.vodService = vodService;
	}

	public LinearLayout getSdlVideoPlayerId() {
		return sdlVideoPlayerId;
	}

	public void setSdlVideoPlayerId(LinearLayout sdlVideoPlayerId) {
		this.sdlVideoPlayerId = sdlVideoPlayerId;
	}

	public Handler getHanderMain() {
		return handerMain;
	}

	public void setHanderMain(Handler handerMain) {
		this.handerMain = handerMain;
	}

	/**
	 * Live and playback setters overwrite the same three fields, so both modes share one
	 * whiteboard slot and the later call wins.
	 */
	public void setWbData(Bitmap wbBmp, String wbPageID, boolean bWhiteBoard) {
		this.wbBmp = wbBmp;
		sWBPageID = wbPageID;
		this.bWhiteBoard = bWhiteBoard;
	}

	public void setPlayBackWbData(Bitmap wbBmp, String wbPageID,
			boolean bWhiteBoard) {
		this.wbBmp = wbBmp;
		sWBPageID = wbPageID;
		this.bWhiteBoard = bWhiteBoard;
	}

	public Bitmap getWbBmp() {
		return wbBmp;
	}

	/**
	 * Restores the initial whiteboard values (no bitmap, empty page, whiteboard flag true) and
	 * drops view and handler references; the server handlers and avJni are kept.
	 */
	public void resetData() {
		wbBmp = null;
		sWBPageID = "";
		bWhiteBoard = true;
		handerMain = null;
		sdlVideoPlayerId = null;
		tempMediaObj = null;
	}

	public boolean getbWhiteBoard() {
		return bWhiteBoard;
	}

	/**
	 * Changes the page ID without touching the bitmap, so getWbBmp keeps returning the previous
	 * image until a setter supplies a new one.
	 */
	public void setWBPageID(String pageID) {
		sWBPageID = pageID;
	}

	public String getWbPageID() {
		return sWBPageID;
	}

	public void setAvJni(AdapterJni ajni) {
		avJni = ajni;
	}

	public AdapterJni getAvJni() {
		return avJni;
	}

	public void setTempMediaObj(Object[] mediaObj) {
		tempMediaObj = mediaObj;
	}

	public Object[] getTempMediaObj() {
		return tempMediaObj;
	}

	public LiveVerRtmptHandlerServer getLiveVerServer() {
		return liveVerServer;
	}

	public void setLiveVerServer(LiveVerRtmptHandlerServer liveVerServer) {
		this.liveVerServer = liveVerServer;
	}
}
