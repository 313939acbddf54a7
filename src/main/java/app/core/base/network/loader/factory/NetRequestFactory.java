/*
 * Hands out the HttpRequester for the chosen network type through a lazily created singleton.
 * Types 100, 101 and 102 each return VolleyManager.getInstance(context), and 101 is the starting
 * value.
 */
package app.core.base.network.loader.factory;

import android.content.Context;

import app.core.base.network.loader.request.HttpRequester;
import app.network.volley.VolleyManager;

public class NetRequestFactory  {

	private static NetRequestFactory instance = null;
	/***网络类型****/
	private int netType = 101;

	/**
	 * 单例
	 */
	public static NetRequestFactory getInstance(){
		if(instance==null){
			instance = new NetRequestFactory();
		}
		return instance;
	}
	private NetRequestFactory(){}

	/**
	 * 设置网络类型
	 */
	public void setNetType(int netType){
		this.netType = netType;
	}
	/**
	 * 创建网络请求
	 */
	public HttpRequester createRequest(Context context){
		HttpRequester requester = null;
		switch(this.netType){
		case 100:
			requester = VolleyManager.getInstance(context);
			break;
		case 101:
			requester = VolleyManager.getInstance(context);
			break;
		case 102:
			requester = VolleyManager.getInstance(context);
			break;
		// Any other value leaves requester null, so after setNetType with an unknown type callers
		// receive null.
		default:
			break;
		}
		return requester;
	}
}
