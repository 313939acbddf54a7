/*
 * Bridge object for a WebView, registered under its own name. Its annotated methods pass script
 * calls unchanged to the ShareInterface set through setShareInterface, and do nothing while that
 * is null. Its ShareInterface is a separate nested type, so a class serving both bridges
 * implements both interfaces. Calls arrive on the WebView's bridge thread rather than the UI
 * thread.
 */
package com.drasato.recite.impl;

import android.webkit.JavascriptInterface;

public class ShareAndroidJSImpl {
	
	/**
	 * Name for registering this bridge, returned by getInterfaceName; page script then reaches the
	 * methods below through a global object of this name.
	 */
	public static final String SHARE_INTERFACE_NAME = "phone_share_js_interface";

	/**
	 * Null until set; each bridge method checks it before forwarding, so earlier calls are
	 * ignored.
	 */
	private ShareInterface shareInterface;

	public String getInterfaceName() {
		return SHARE_INTERFACE_NAME;
	}

	@JavascriptInterface
	public void share(String title, String thumbUrl, String url) {
		if (shareInterface != null) {
			shareInterface.share(title, thumbUrl, url);
		}
	}

	@JavascriptInterface
	public void leStudyVideo(boolean used) {
		if (shareInterface != null) {
			shareInterface.leStudyVideo(used);
		}		
	}

	@JavascriptInterface
	public void mePager(boolean used) {
		if (shareInterface != null) {
			shareInterface.mePager(used);
		}		
	}

	@JavascriptInterface
	public void modifyStudyPlan(boolean used) {
		if (shareInterface != null) {
			shareInterface.modifyStudyPlan(used);
		}
	}

	@JavascriptInterface
	public void revisePager(boolean used) {
		if (shareInterface != null) {
			shareInterface.revisePager(used);
		}
	}

	@JavascriptInterface
	public void wordBook(boolean used) {
		if (shareInterface != null) {
			shareInterface.wordBook(used);
		}
	}

	@JavascriptInterface
	public void myLexicon(boolean used) {
		if (shareInterface != null) {
			shareInterface.myLexicon(used);
		}
	}
	@JavascriptInterface
	public void studied(boolean used) {
		if (shareInterface != null) {
			shareInterface.studied(used);
		}
	}
	@JavascriptInterface
	public void canShare(boolean canShared, String title, String thumbUrl, String url) {
		if (shareInterface != null) {
			shareInterface.canShare(canShared, title, thumbUrl, url);
		}
	}
	@JavascriptInterface
	public void findContent(boolean used) {
		if (shareInterface != null) {
			shareInterface.findContent(used);
		}
	}

	@JavascriptInterface
	public void studyPager(boolean used) {
		if (shareInterface != null) {
			shareInterface.studyPager(used);
		}
	}

	@JavascriptInterface
	public void listenStudy(boolean used) {
		if (shareInterface != null) {
			shareInterface.listenStudy(used);
		}
	}

	@JavascriptInterface
	public void everydayPicture(boolean used) {
		if (shareInterface != null) {
			shareInterface.everydayPicture(used);
		}
	}

	@JavascriptInterface
	public void closeCurPage(){
		if(shareInterface != null){
			shareInterface.closeCurPage();
		}
	}

	@JavascriptInterface
	public void playGame(boolean use){
		if(shareInterface != null){
			shareInterface.playGame(use);
		}
	}

	@JavascriptInterface
	public void startWord(boolean use){
		if(shareInterface != null){
			shareInterface.startWord(use);
		}
	}

	@JavascriptInterface
	public void gotoLearnWordsPage(){
		if(shareInterface != null){
			shareInterface.gotoLearnWordsPage();
		}
	}

	/**
	 * The receiver can be swapped or cleared to null at any time, since each bridge call reads the
	 * field afresh.
	 */
	public void setShareInterface(ShareInterface shareInterface) {
		this.shareInterface = shareInterface;
	}

	/**
	 * One method per bridge method, with the same name and parameters.
	 */
	public  interface ShareInterface {

		void share(String title, String thumbUrl, String url);

		void leStudyVideo(boolean used);

		void mePager(boolean used);

		void modifyStudyPlan(boolean used);

		void revisePager(boolean used);

		void wordBook(boolean used);

		void myLexicon(boolean used);

		void studied(boolean used);

		void canShare(boolean canShared, String title, String thumbUrl, String url);

		void findContent(boolean used);

		void studyPager(boolean used);

		void listenStudy(boolean used);

		void everydayPicture(boolean use);

		void closeCurPage();

		void playGame(boolean use);

		void startWord(boolean use);

		void gotoLearnWordsPage();
	}
}
