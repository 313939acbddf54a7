/*
 * Contract for GET, POST and PUT requests with string-map parameters and optional extra headers.
 * The outcome arrives through a RequestCallback. Each method declares BaseException for requests
 * it cannot issue, and NetRequestFactory returns VolleyManager as the implementation.
 */
package app.core.base.network.loader.request;

import app.core.base.exception.BaseException;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求
 *
 */
public interface HttpRequester {
	void get(String url, Map<String,String> param, HashMap<String,String> header, RequestCallback callback) throws BaseException;
    /**
     * Adds the isshouldcash flag to the four-argument form; how it is used is up to the
     * implementation.
     */
    void get(String url,Map<String, String> param,HashMap<String,String> header,RequestCallback callback,boolean isshouldcash) throws BaseException;
	void put2(String url, Map<String, String> param, HashMap<String,String> header, RequestCallback callback) throws BaseException;
    void post(String url, Map<String,String> param, HashMap<String,String> header, RequestCallback callback ) throws BaseException;
    void post(String url, Map<String,String> param, HashMap<String,String> header, RequestCallback callback,boolean isshouldcash) throws BaseException;

	/**
	 * These overloads take no header map.
	 */
	public void post(String url, Map<String, String> param, RequestCallback callBack) throws BaseException;
	public void get(String url,Map<String, String> param,RequestCallback callBack) throws BaseException;
}
