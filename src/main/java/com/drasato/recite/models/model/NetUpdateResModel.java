/*
 * Bundles the parts of a network request: a URL, a map of string key-value pairs and a
 * NetUpdateListener. The holder itself sends nothing and calls no listener.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.listener.NetUpdateListener;

import java.util.HashMap;

public class NetUpdateResModel {
	private String url;
	/**
	 * The map is kept by reference, not copied, and starts null.
	 */
	private HashMap<String, String> keyValue; 
	private NetUpdateListener lisener;
	public HashMap<String, String> getKeyValue() {
		return keyValue;
	}
	public NetUpdateListener getLisener() {
		return lisener;
	}
	public String getUrl() {
		return url;
	}
	public void setKeyValue(HashMap<String, String> keyValue) {
		this.keyValue = keyValue;
	}
	public void setLisener(NetUpdateListener lisener) {
		this.lisener = lisener;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
