/*
 * Persists payment-related values in the app-private SharedPreferences file "pay_config":
 * last-order details, subscription flags, book selection, group strings, original price and
 * pin-tuan state. Each setter opens the file, writes one key and commits. Each getter reads one
 * key with a fixed default. Callers reach the class through getInstance. The instance holds no
 * data itself, so every call goes straight to the file and values survive app restarts. clear
 * wipes every key in the file at once.
 */
package com.drasato.recite.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PayPrefs {
	/**
	 * Name of the preferences file shared by every method; changing it leaves earlier saved values
	 * unread in the old file.
	 */
	private final String prefsName = "pay_config";
	/**
	 * The key strings below are the stored identifiers and are matched case-sensitively (for
	 * example "pay_last_FROM" and "PAY_BOOK_SELECT_Name"), so editing any of them makes values
	 * already saved under the old key unreachable.
	 */
	private final String lastOrderIdKey = "pay_last_order_id";
	private final String lastPriceKey = "pay_last_price";
	private final String lastPaymodeKey = "pay_last_paymode";
	private final String lastFromKey = "pay_last_FROM";
	private final String lastProductNameKey = "pay_last_product_name";

	private final String groupTypeKey = "PAY_GROUP_TYPE";
	private final String groupQqNameKey = "PAY_GROUP_QQ_NAME";
	private final String groupQqNumKey = "PAY_GROUP_QQ_NUM";
	private final String groupQqAndroidKeyKey = "PAY_GROUP_QQ_ANDROID_KEY";

	private final String groupWechatQrKey = "PAY_GROUP_WECHAT_QR";
	private final String groupWechatTitleKey = "PAY_GROUP_WECHAT_TITLE";

	private final String oriPriceKey = "PAY_ORI_PRICE";
	private final String bookSelectIdKey = "PAY_BOOK_SELECT_ID";
	private final String bookSelectNameKey = "PAY_BOOK_SELECT_Name";
	private final String bookSelectMailKey = "PAY_BOOK_SELECT_MAIL";
	private final String isSubscribeKey = "PAY_IS_SUBSCRIBE";
	private final String subscribeIdKey = "PAY_SUBSCRIBE_ID";

	private final String subscribeTypeKey = "PAY_SUBSCRIBE_TYPE";

	private final String isPinTuanPayKey = "is_pin_tuan_pay";//拼团是否正在支付
	private final String pinTuanShareUrlKey = "pin_tuan_share_url";
	private final String pinTuanHourKey = "pin_tuan_hour";

	public String getBookSelectMail(Context cxt) {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file; the framework caches
		// the SharedPreferences object per name, so reopening it on each call does not reread the
		// file.
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		// Returns "" rather than null when the key is absent, so callers cannot tell a stored
		// empty string from a value that was never saved.
		return sp.getString(bookSelectMailKey, "");
	}

	public void setBookSelectMail(Context cxt, String mPayBookSelectId){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(bookSelectMailKey, mPayBookSelectId);
		// commit writes synchronously, so the value is on disk when the method returns, at the
		// cost of blocking the calling thread for the write.
		edt.commit();
	}
	public String getBookSelectName(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(bookSelectNameKey, "");
	}
	public void setSubscribeType(Context cxt, int type){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putInt(subscribeTypeKey, type);
		edt.commit();
	}
	public int getSubscribeType(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		// Returns 0 both when no type was saved and when 0 was saved explicitly.
		return sp.getInt(subscribeTypeKey, 0);
	}
	public void setSubscribeId(Context cxt, int id){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putInt(subscribeIdKey, id);
		edt.commit();
	}
	public int getSubscribeId(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getInt(subscribeIdKey, 0);
	}
	public void setIsSubscribe(Context cxt, boolean isSubscribePay){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putBoolean(isSubscribeKey, isSubscribePay);
		edt.commit();
	}
	public boolean isSubscribe(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		// Returns false until setIsSubscribe has stored true, and again after clear.
		return sp.getBoolean(isSubscribeKey, false);
	}
	/**
	 * The pin-tuan paying flag is an int, not a boolean; getPinTuanPay returns 0 when nothing was
	 * written or after clear.
	 */
	public void setPinTuanPay(Context cxt,int isPinTuanPay){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putInt(isPinTuanPayKey, isPinTuanPay);
		edt.commit();
	}
	public int getPinTuanPay(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getInt(isPinTuanPayKey, 0);
	}
	public void setBookSelectName(Context cxt, String mPayBookSelectId){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(bookSelectNameKey, mPayBookSelectId);
		edt.commit();
	}
	public String getBookSelectId(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(bookSelectIdKey, "");
	}

	public void setBookSelectId(Context cxt, String mPayBookSelectId){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(bookSelectIdKey, mPayBookSelectId);
		edt.commit();
	}

	public String getGroupType(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupTypeKey, "");
	}

	public void setGroupType(Context cxt, String mPayGroupType){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupTypeKey, mPayGroupType);
		edt.commit();
	}


	public String getGroupQqName(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupQqNameKey, "");
	}

	public void setGroupQqName(Context cxt, String mPayGroupQQName){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupQqNameKey, mPayGroupQQName);
		edt.commit();
	}



	public String getGroupQqNum(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupQqNumKey, "");
	}
	public void setGroupQqNum(Context cxt, String mPayGroupQQNum){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupQqNumKey, mPayGroupQQNum);
		edt.commit();
	}


	public String getGroupQqAndroidKey(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupQqAndroidKeyKey, "");
	}
	public void setGroupQqAndroidKey(Context cxt, String mPayGroupQQAndroidKey){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupQqAndroidKeyKey, mPayGroupQQAndroidKey);
		edt.commit();
	}
	public String getGroupWechatQr(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupWechatQrKey, "");
	}

	public void setGroupWechatQr(Context cxt, String mPayGroupWechatQr){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupWechatQrKey, mPayGroupWechatQr);
		edt.commit();
	}
	public String getGroupWechatTitle(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(groupWechatTitleKey, "");
	}

	public void setGroupWechatTitle(Context cxt, String mPayGroupWechatQr){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(groupWechatTitleKey, mPayGroupWechatQr);
		edt.commit();
	}
	public String getOriPrice(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(oriPriceKey, "");
	}

	/**
	 * Stored as a string exactly as given; no numeric parsing or formatting happens here.
	 */
	public void setOriPrice(Context cxt, String oriPricer){
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(oriPriceKey, oriPricer);
		edt.commit();
	}

	
	/**
	 * Each "last" setter commits only its own key, so values from an earlier order stay until
	 * overwritten; for example, calling setLastOrderId with "A2" alone leaves the previous price,
	 * paymode, from and product name in place.
	 */
	public void setLastOrderId(Context cxt, String value) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(lastOrderIdKey, value);
		edt.commit();
	}
	
	public void setLastPrice(Context cxt, String value) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(lastPriceKey, value);
		edt.commit();
	}
	
	public void setLastPaymode(Context cxt, String value) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(lastPaymodeKey, value);
		edt.commit();
	}
	
	public void setLastFrom(Context cxt ,String value) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(lastFromKey, value);
		edt.commit();
	}
	
	public void setLastProductName(Context cxt, String value) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(lastProductNameKey, value);
		edt.commit();
	}
	
	public String getLastOrderId(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(lastOrderIdKey, "");
	}
	
	public String getLastProductName(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(lastProductNameKey, "");
	}
	
	public String getLastFrom(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(lastFromKey, "");
	}
	public String getLastPrice(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(lastPriceKey, "");
	}

	public void setPinTuanShareUrl(Context cxt, String url) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(pinTuanShareUrlKey, url);
		edt.commit();
	}

	/**
	 * The hour is kept as a plain string; this class neither parses nor validates it.
	 */
	public void setPinTuanHour(Context cxt, String time) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor edt = sp.edit();
		edt.putString(pinTuanHourKey, time);
		edt.commit();
	}

	public String getPinTuanHour(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		// Unlike the other string getters, this one defaults to null, so callers must null-check;
		// for example, after clear, getPinTuanHour returns null while getLastPrice returns "".
		return sp.getString(pinTuanHourKey, null);
	}

	public String getPinTuanShareUrl(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		// Defaults to null like getPinTuanHour, not "" like the other string getters.
		return sp.getString(pinTuanShareUrlKey, null);
	}

	/**
	 * Lazily created shared instance; since it has no per-instance state, any instance would read
	 * and write the same file.
	 */
	private static PayPrefs instance;

	/**
	 * Private so that callers go through getInstance.
	 */
	private PayPrefs() {}

	/**
	 * Creates the object on the first call and returns that same object on later calls.
	 */
	public static PayPrefs getInstance() {
		if (instance == null) {
			instance = new PayPrefs();
		}
		return instance;
	}
	
	/**
	 * 最后一次的payMode
	 */
	public String getLastPaymode(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		return sp.getString(lastPaymodeKey, "");
	}

	/**
	 * Removes every key in "pay_config", not only the last-order ones. Subscribe flags, book
	 * selection, group strings and pin-tuan values all fall back to their getters' defaults: "",
	 * 0, false, or null for the pin-tuan hour and URL.
	 */
	public void clear(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences(prefsName, 0);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

}
