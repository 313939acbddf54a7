/*
 * Bridge object for a WebView: each @JavascriptInterface method passes its arguments unchanged to
 * the ShareInterface given to setShareInterface, and does nothing while none is set. Registered
 * under getInterfaceName, it appears to page script as a global object of that name; on API 17 and
 * later only the annotated methods are reachable. WebView runs bridge calls on its own background
 * thread, so implementations must post any view work to the UI thread.
 */
package com.drasato.recite.impl;

import android.webkit.JavascriptInterface;

public class GroupAndroidJSImpl {

	/**
	 * Global object name that page script calls through; it differs from the share bridge's name,
	 * so both bridges can sit in one WebView.
	 */
	public static final String SHARE_INTERFACE_NAME = "phone_groups_js_interface";

	/**
	 * Null until setShareInterface is called; every bridge method checks it, so script calls made
	 * earlier are dropped without error.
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
	public void shareGroup(String title, String thumbUrl, String url) {
		if (shareInterface != null) {
			shareInterface.shareGroup(title, thumbUrl, url);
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
	public void shareOwnerRanking(){
		if(shareInterface != null){
			shareInterface.shareOwnerRanking();
		}
	}

	@JavascriptInterface
	public void openImgUploadDialog(int count){
		if(shareInterface != null){
			shareInterface.openImgUploadDialog(count);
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

	/**
	 * Two overloads, with and without a group id, each reach the interface method with the same
	 * parameters.
	 */
	@JavascriptInterface
	public void syncGroupLearns(String groupId ,String json){
		if(shareInterface != null){
			shareInterface.syncGroupLearns(groupId, json);
		}
	}

	@JavascriptInterface
	public void syncGroupLearns(String json){
		if(shareInterface != null){
			shareInterface.syncGroupLearns(json);
		}
	}

	@JavascriptInterface
	public void openNativeDatePicker() {
		if(shareInterface != null) {
			shareInterface.openNativeDatePicker();
		}
	}

	@JavascriptInterface
	public void gotoLearnWordsPage(){
		if(shareInterface != null){
			shareInterface.gotoLearnWordsPage();
		}
	}

	/**
	 * A new receiver takes effect for the next call; passing null turns every bridge method back
	 * into a no-op.
	 */
	public void setShareInterface(ShareInterface shareInterface) {
		this.shareInterface = shareInterface;
	}

	/**
	 * Callback surface for the page; each method matches the bridge method of the same name and
	 * parameters.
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

		void shareGroup(String title, String thumbUrl, String url);

		void canShare(boolean canShared, String title, String thumbUrl, String url);

		void findContent(boolean used);

		void studyPager(boolean used);

		void listenStudy(boolean used);

		void everydayPicture(boolean use);

		void closeCurPage();

		void shareOwnerRanking();

		void openImgUploadDialog(int count);

		void playGame(boolean use);

		void startWord(boolean use);

		void syncGroupLearns(String groupId ,String json);

		void syncGroupLearns(String json);

		void openNativeDatePicker();

		void gotoLearnWordsPage();
	}
}
