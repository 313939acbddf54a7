/*
 * Sends the app's HTTP calls through one shared Volley RequestQueue and hands each result to a
 * RequestCallback as a string. Each entry point builds a request object and pairs it with a
 * response listener and a VolleyErrorListener that keeps a reference to that request. It then sets
 * caching, retry policy and tag, adds the request to the queue and starts the queue. Most entry
 * points call the callback's onFinish before queueing, while onStart runs only when a listener
 * fires. Some variants also store response bodies in SystemCache, or hand back stored ones, under
 * a key derived from the request URL. When a request outside a guest session fails with
 * AuthFailureError, it is parked in pendingRequests and, guarded by refreshingToken, a single
 * ticket refresh runs through refreshToken; TokenRefreshCallback saves the new ticket, re-queues
 * the parked requests and then resets that shared state.
 */
package app.network.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import api.response.ApiError;
import app.core.base.data.cache.SystemCache;
import app.core.base.exception.BaseException;
import app.core.base.exception.ClientException2;
import app.core.base.exception.ModelException;
import app.core.base.exception.ServerException;
import app.core.base.network.loader.request.HttpRequester;
import app.core.base.network.loader.request.RequestCallback;
import com.drasato.recite.util.Logger;
import core.common.lib.util.RequestSigner;
import com.drasato.recite.dbsync.StringUtils;
import com.drasato.recite.dbsync.UrlUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.crash.ReciteException;
import com.drasato.recite.crypto.DeviceIdEncryptor;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ListUtils;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.models.model.TiketModel;
import com.drasato.recite.service.UserSession;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley网络请求
 */
@NBSInstrumented
public class VolleyManager implements HttpRequester {

    /**
     * Created lazily by getInstance and shared by every caller; the constructor is private, so
     * getInstance is the only way to obtain a manager.
     */
    public static VolleyManager instance;

    // RequestQueue的引用
    RequestQueue requestQueue = null;

    /**
     * Set as the tag on every request built here, so a single RequestQueue.cancelAll(TAG) call
     * addresses all of them at once.
     */
    public static String TAG = "VolleyMannager";

    /**
     * When not null, the three-argument post builds a JsonRequestWithFactoryHeaders instead of a
     * plain JsonObjectRequest; that is the only place this field is read.
     */
    HashMap<String, String> pendingHeaders;

    /**
     * Requests parked after an auth failure while they wait for the ticket refresh; created lazily
     * in onErrorResponse, then cleared and set back to null in TokenRefreshCallback.onStart.
     */
    private List<Request> pendingRequests;

    /**
     * True while a ticket refresh is in flight, so a burst of auth failures starts only one
     * refresh; set in onErrorResponse and reset in TokenRefreshCallback.onStart.
     */
    private boolean refreshingToken;

    private VolleyManager(Context context) {
        // 首先获得RequestQueue对象
        Network network = new BasicNetwork(new OkHttpStack());
        // Volley's disk cache lives under the app cache directory in "volley". Only requests with
        // setShouldCache(true) use it.
        // Each request below calls start(); RequestQueue.start() stops the running dispatchers first,
        // which interrupts requests already in flight, so only the first call starts the queue.
        requestQueue =new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), network) {
            private boolean started;

            @Override
            public void start() {
                if (!started) {
                    started = true;
                    super.start();
                }
            }
        };
    }

    /**
     * The context matters only on the first call, where it locates the cache directory; later
     * calls return the existing manager and ignore it.
     */
    public static VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    // Volley第一种用法
    @Override
    public void get(final String url, final Map<String, String> params,
                    final RequestCallback responesCallBack) throws BaseException {
        // The callback's onFinish runs here, before the request is even queued; onStart follows
        // only when the response or error listener fires.
        responesCallBack.onFinish();
        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, responesCallBack);
        // Despite the method name, the request goes out as a POST through FormRequest carrying
        // params, and the body comes back as a raw string.
        StringRequest requests = new FormRequest(this, Method.POST, url,
                new StringResponseListener(responesCallBack),
                errorListener, params);
        // The error listener holds the request object itself so that an auth failure can park
        // exactly this request for replay.
        errorListener.setRequest(requests);
        //不需要缓存网络数据
        requests.setShouldCache(false);
        //设置超时时间8000，重试1次，超时时间乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        // Calling start after every add does no harm: the overridden start launches the
        // dispatchers only on its first call.
        requestQueue.start();
    }

    /**
     * Starts the ticket refresh: the stored refresh token is sent as the only parameter of a
     * signed GET, and TokenRefreshCallback receives the answer.
     */
    public void refreshToken(RequestCallback request, String url, Map<String, String> params, HashMap<String, String> header) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String preRefToken = SystemCache.getInstance().getSyncedString("refreshToken");
        hashMap.put("refreshToken", preRefToken);
        Logger.debug("========刷新前的refreshToken=======");
        // The signature covers both the parameter map and the "/v1"-prefixed endpoint path, which
        // has to equal the path used in the URL below.
        HashMap<String, String> signedHeader = RequestSigner.sign(hashMap, "/v1"+ApiEndpoint.User_refreshTicket.getPath());
        // Wrapping the caller's callback lets a failed refresh reach that caller as a
        // ReciteException.
        TokenRefreshCallback callback = new TokenRefreshCallback(request);
        callback.setHeaders(header);
        callback.setParams(params);
        callback.setUrl(url);
        try {
            requestJsonWithHeaders(DomainConfig.getInstance().getSecureBaseUrl() + "/v1"+ApiEndpoint.User_refreshTicket.getPath(), hashMap, signedHeader, callback);
        } catch (Exception e) {
            // A failure while building or queueing the refresh is only logged; the caller's
            // callback is not told about it here.
            Logger.error(e.getMessage(), e);
        }
    }

    /**
     * Issues a GET with params moved into the query string and parses the answer as JSON;
     * refreshToken sends the refresh call through here.
     */
    public void requestJsonWithHeaders(String url, Map<String, String> params, HashMap<String, String> headers,
                                       final RequestCallback responesCallBack) throws BaseException {
        Logger.info("url===" + url);
        responesCallBack.onFinish();
        // Null or empty params leave the URL unchanged.
        if (params != null && params.size() > 0) {
            url = UrlUtils.appendParams(url, params);
        }

        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, headers, responesCallBack);
        JsonObjectRequest requests;
        if (headers != null) {
            // Any request sent through this method with headers counts as a token request:
            // onErrorResponse turns all of its errors into ReciteException and never parks it.
            errorListener.setTokenRequest(true);
            requests = new JsonRequestWithHeaders4(this, Method.GET, url, null,
                    new JsonResponseListener(responesCallBack), errorListener, headers);
        } else {
            requests = new JsonObjectRequest(Method.GET, url, new JSONObject(params),
                    new JsonResponseListener(responesCallBack), errorListener);
        }
        errorListener.setRequest(requests);

        //需要缓存网络数据
        requests.setShouldCache(true);
        //设置超时时间3000=3秒，默认请求次数2，超时时间缓存乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        // With DefaultRetryPolicy(3000, 1, 1.0f) the first attempt waits 3000 ms and the single
        // retry waits 3000 + 3000 × 1.0 = 6000 ms before the error listener runs.
        requestQueue.add(requests);
        requestQueue.start();
    }

    @Override
    public void put2(final String url, final Map<String, String> params, HashMap<String, String> header,
                     final RequestCallback responesCallBack) throws BaseException {
        responesCallBack.onFinish();

        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, header, responesCallBack);
        StringRequest requests;
        if (header != null) {
            // The key is the DeviceIdEncryptor form of the full URL with params, so each distinct
            // parameter set gets its own SystemCache entry.
            String urlMd5 = DeviceIdEncryptor.encrypt(UrlUtils.appendParams(url, params));
            // Despite the method name, this is a GET with params in the query string; when headers
            // are given, the response body is also written to SystemCache under the key above.
            requests = new StringRequestWithHeaders(this, Method.GET, UrlUtils.appendParams(url, params),
                    new StringResponseListener(urlMd5, responesCallBack), errorListener, header);
        } else {
            requests = new StringRequest(Method.GET, UrlUtils.appendParams(url, params),
                    new StringResponseListener(responesCallBack), errorListener);
        }
        errorListener.setRequest(requests);
        //不需要缓存网络数据
        requests.setShouldCache(false);
        //设置超时时间8000，重试1次，超时时间乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(1000 * 8, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        // The 8000 ms policy gives 8000 ms for the first attempt and 16000 ms for the one retry.
        requestQueue.add(requests);
        requestQueue.start();
    }

    /**
     * 请求类
     *
     * @param url            请求url
     * @param params         请求参数内容
     * @param responesCallBack             请求回调
     */
    @Override
    public void post(final String url, final Map<String, String> params,
                     final RequestCallback responesCallBack) throws BaseException {
        // Unlike the other entry points, this one does not call onFinish before queueing; params
        // travel as a JSON body.
        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, responesCallBack);
        JsonObjectRequest requests;
        // pendingHeaders only selects the request class; its contents are not passed along here.
        if (pendingHeaders != null) {
            requests = new JsonRequestWithFactoryHeaders(this,
                    Method.POST, url, new JSONObject(params),
                    new JsonResponseListener(responesCallBack), errorListener);
        } else {
            requests = new JsonObjectRequest(Method.POST, url, new JSONObject(params),
                    new JsonResponseListener(responesCallBack), errorListener);
        }
        errorListener.setRequest(requests);

        //需要缓存网络数据
        requests.setShouldCache(true);
        //设置超时时间3000=3秒，默认请求次数2，超时时间缓存乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        requestQueue.start();// 这行是运行请求是需要的
    }

    @Override
    public void get(String url, Map<String, String> params, HashMap<String, String> headers,
                    final RequestCallback responesCallBack, boolean cach) throws BaseException {
        responesCallBack.onFinish();
        if (params != null && params.size() > 0) {
            url = UrlUtils.appendParams(url, params);
        }
        VolleyErrorListener errorListener =
                new VolleyErrorListener(url, params, headers, responesCallBack);
        JsonObjectRequest requests;
        if (cach) {
            // The same key goes to JsonResponseListener, so the value read here is whatever the
            // last successful response for this URL stored.
            String urlMd5 = DeviceIdEncryptor.encrypt(UrlUtils.appendParams(url, params));
            String reslut = SystemCache.getInstance().getSyncedString(urlMd5);
            // With caching on, onSuccess runs right away with the stored value and again later
            // with the network response, so the caller must cope with two onSuccess calls for one
            // request.
            responesCallBack.onSuccess(reslut);
            requests = new JsonRequestWithHeaders5(this, Method.GET, url, null,
                    new JsonResponseListener(responesCallBack, urlMd5), errorListener, headers);
        } else {
            requests = new JsonRequestWithHeaders(this, Method.GET, url, null,
                    new JsonResponseListener(responesCallBack), errorListener, headers);
        }
        errorListener.setRequest(requests);

        //需要缓存网络数据
        requests.setShouldCache(true);
        //设置超时时间3000=3秒，默认请求次数2，超时时间缓存乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        requestQueue.start();
    }

    /**
     * 请求类
     *
     * @param url            请求url
     * @param params         请求参数内容
     * @param header         请求header
     * @param responesCallBack             请求回调
     */
    @Override
    public void post(String url, final Map<String, String> params, HashMap<String, String> header,
                     final RequestCallback responesCallBack, boolean cach) throws BaseException {
        // A POST whose params are moved into the query string; the request body stays null.
        responesCallBack.onFinish();
        if (params != null && params.size() > 0) {
            url = UrlUtils.appendParams(url, params);
        }

        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, header, responesCallBack);
        JsonObjectRequest requests;
        if (cach) {
            //需要缓存网络数据
            String urlMd5 = DeviceIdEncryptor.encrypt(UrlUtils.appendParams(url, params));
            String reslut = SystemCache.getInstance().getSyncedString(urlMd5);
            responesCallBack.onSuccess(reslut);
            requests = new JsonRequestWithHeaders2(this, Method.POST, url, null,
                    new JsonResponseListener(responesCallBack, urlMd5), errorListener, header);
        } else {
            //无需缓存网络数据
            requests = new JsonRequestWithHeaders3(this, Method.POST, url, null,
                    new JsonResponseListener(responesCallBack), errorListener, header);
        }
        errorListener.setRequest(requests);

        // Volley's disk cache is enabled on both branches whatever cach says; the flag controls
        // only the SystemCache copy.
        requests.setShouldCache(true);
        //设置超时时间3000=3秒，默认请求次数2，超时时间缓存乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(1000 * 3, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        requestQueue.start();// 这行是运行请求是需要的
    }

    /**
     * 请求类
     *
     * @param url            请求url
     * @param params         请求参数内容
     * @param header         请求header
     * @param responesCallBack             请求回调
     */
    @Override
    public void post(final String url, final Map<String, String> params, HashMap<String, String> header,
                     final RequestCallback responesCallBack) throws BaseException {

        // header must not be null, and the caller's own map is modified, so these two entries stay
        // in it after the call.
        header.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        header.put("Accept", "application/json");

        responesCallBack.onFinish();
        Logger.debug("-----url------" + url);
        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, header, responesCallBack);

        // Sends a POST carrying header and params and returns the answer as a string, with 30000
        // ms for the first attempt and 60000 ms for the retry.
        StringRequest requests = new StringRequestWithHeadersAndParams2(this, Method.POST, url,
                new StringResponseListener(responesCallBack),
                errorListener, header, params);
        errorListener.setRequest(requests);
        Logger.debug("volleyPostRequest==url=" + url);
        // Logs the params serialized as a JSON object, so their values appear in debug output.
        Logger.debug("volleyPostRequest==param=" + NBSJSONObjectInstrumentation.toString(new JSONObject(params)));
        //不需要缓存网络数据
        requests.setShouldCache(false);
        //设置超时时间30000，重试1次，超时时间乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        requestQueue.start();// 这行是运行请求是需要的
    }

    @Override
    public void get(final String url, Map<String, String> params, HashMap<String, String> headers,
                    final RequestCallback responesCallBack) throws BaseException {

        // Same header preparation as the four-argument post: headers must be non-null and is
        // changed in place.
        headers.put("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        headers.put("Accept", "application/json");

        responesCallBack.onFinish();
        VolleyErrorListener errorListener = new VolleyErrorListener(url, params, headers, responesCallBack);
        // Despite the method name, this sends a POST; only the request class and the 8000 ms
        // timeout differ from the four-argument post.
        StringRequest requests = new StringRequestWithHeadersAndParams(this, Method.POST, url,
                new StringResponseListener(responesCallBack),
                errorListener, headers, params);
        errorListener.setRequest(requests);
        //不需要缓存网络数据
        requests.setShouldCache(false);
        //设置超时时间8000，重试1次，超时时间乘积因子1.0f
        requests.setRetryPolicy(new DefaultRetryPolicy(1000 * 8, 1, 1.0f));
        //设置请求tag
        requests.setTag(TAG);
        requestQueue.add(requests);
        requestQueue.start();// 这行是运行请求是需要的
    }

    /**
     * 针对第一种用法的字符串回调类
     */
    public class StringResponseListener implements Response.Listener<String> {

        RequestCallback callback;
        String md5Key = "";

        public StringResponseListener(RequestCallback responesCallBack) {
            this.callback = responesCallBack;
        }

        /**
         * Used by put2 when headers are given; the key decides where the raw body is stored in
         * SystemCache.
         */
        public StringResponseListener(String md5Key, RequestCallback responesCallBack) {
            this.md5Key = md5Key;
            this.callback = responesCallBack;
        }

        @Override
        public void onResponse(String s) {
            Logger.debug("volleyRespones length==" + s.length());
            // Here onStart comes before caching and onSuccess; JsonResponseListener uses the
            // opposite order.
            callback.onStart();
            // Writes the body under md5Key on every response, passing the application context.
            SystemCache.getInstance().putString(s.toString(), md5Key, ApplicationRecite.getInstance().getApplicationContext());
            callback.onSuccess(s);
        }

    }

    /**
     * 针对Json的回调类
     */
    @NBSInstrumented
    public class JsonResponseListener implements Response.Listener<JSONObject> {

        String md5Key;
        RequestCallback callback;

        /**
         * Used by the cach variants of get and post; the key matches the one they read from
         * SystemCache before sending.
         */
        public JsonResponseListener(RequestCallback responesCallBack, String md5) {
            this.callback = responesCallBack;
            md5Key = md5;
        }

        public JsonResponseListener(RequestCallback responesCallBack) {
            this.callback = responesCallBack;
        }

        @Override
        public void onResponse(JSONObject s) {
            Logger.debug("volleyRespones length==" + NBSJSONObjectInstrumentation.toString(s).length());
            Logger.debug("responesCallBack==" + callback.toString());
            // For a non-null JSONObject the instrumented toString is used, so the callback
            // receives the JSON as a string.
            callback.onSuccess(s instanceof JSONObject?NBSJSONObjectInstrumentation.toString(s):s.toString());
            // onSuccess has to run before onStart: for TokenRefreshCallback, onSuccess replays the
            // parked requests and onStart then clears the list and the flag; in the reverse order
            // the list would be emptied before the replay.
            callback.onStart();
            // Only listeners built with a key write to SystemCache.
            if (!StringUtils.isEmpty(md5Key)) {
                SystemCache.getInstance().putString(s instanceof JSONObject?NBSJSONObjectInstrumentation.toString(s):s.toString(), md5Key);
            }
        }
    }

    /**
     * 刷新tiket的回调类
     */
    public class TokenRefreshCallback implements RequestCallback {

        /**
         * Callback of the request whose auth failure started the refresh; only this callback is
         * told when the refresh fails.
         */
        RequestCallback callback;

        HashMap<String, String> headers;
        Map<String, String> params;
        String url;

        public void setHeaders(HashMap<String, String> header) {
            headers = header;
        }

        public void setParams(Map<String, String> hashMap) {
            params = hashMap;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public TokenRefreshCallback(RequestCallback responesCallBack) {
            callback = responesCallBack;
        }

        /**
         * Each parked request is re-queued, with the new ticket written into its Authorization
         * header where it carries a header map of its own. Requests parked while the refresh was
         * in flight are included, because they share the same list.
         */
        @Override
        public void onSuccess(String s) {
            try {
                // A response that fails to parse throws here and ends in the catch below, which
                // reports a ReciteException to the caller.
                TiketModel tiket = JsonUtils.fromJson(s, TiketModel.class);
                SystemCache.getInstance().putString(tiket.getTicket(), "tiket");
                // The refresh token stored here is the one refreshToken reads for the next
                // refresh.
                SystemCache.getInstance().putString(tiket.getRefreshToken(), "refreshToken");
                if (!ListUtils.isEmpty(pendingRequests)) {
                    for (Request request : pendingRequests
                            ) {
                        // A request built without headers of its own answers with Volley's shared
                        // empty map, which takes no entries; it is re-sent as it was.
                        Map<String, String> requestHeaders = request.getHeaders();
                        if (requestHeaders != Collections.EMPTY_MAP) {
                            requestHeaders.put("Authorization", tiket.getTicket());
                        }
                        // The same Request object that failed is queued again, so its listeners,
                        // and with them its caller's callback, stay unchanged.
                        requestQueue.add(request);
                        requestQueue.start();// 这行是运行请求是需要的
                    }

                }
            } catch (Exception e) {
                callback.onError(new ReciteException());
            }

        }

        @Override
        public void onError(Exception errorMsg) {
            // Reached through the token-request branch of onErrorResponse, which has already run
            // onStart and emptied the parked list.
            callback.onError(new ReciteException());
        }

        @Override
        public void onStart() {
            // onStart runs on both outcomes, after onSuccess in JsonResponseListener and first in
            // onErrorResponse, so the flag and the list are reset however the refresh ends.
            refreshingToken = false;
            if (!ListUtils.isEmpty(pendingRequests)) {
                pendingRequests.clear();
                // With the list set to null, the next auth failure starts a fresh list in
                // onErrorResponse.
                pendingRequests = null;
            }
        }

        @Override
        public void onFinish() {
        }

    }

    /**
     * 错误状态处理
     */
    public class VolleyErrorListener implements Response.ErrorListener {

        String url;
        RequestCallback callback;
        Map<String, String> params;
        HashMap<String, String> headers;
        /**
         * The request this listener belongs to; set through setRequest before queueing and parked
         * as-is on an auth failure.
         */
        private Request request;
        /**
         * Set only by requestJsonWithHeaders when headers are given; false for every other
         * request.
         */
        boolean tokenRequest;

        public void setRequest(Request errorRequest) {
            this.request = errorRequest;
        }

        public void setTokenRequest(boolean isTokenRequest) {
            tokenRequest = isTokenRequest;
        }

        public VolleyErrorListener(String url, Map<String, String> params, RequestCallback responesCallBack) {
            callback = responesCallBack;
            this.params = params;
            this.url = url;
        }

        public VolleyErrorListener(String url, Map<String, String> params, HashMap<String, String> header, RequestCallback responesCallBack) {
            callback = responesCallBack;
            this.params = params;
            headers = header;
            this.url = url;
        }

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // onStart runs before any branch, including the one that parks the request.
            callback.onStart();
            Logger.debug("----arg0-" + arg0);
            // This branch parks the failed request instead of reporting it. The caller's callback
            // gets no onError here; it hears back only when the request is replayed after a ticket
            // refresh. A guest session has no ticket to refresh, so its failure is reported below,
            // as is the refresh request's own auth failure.
            if (arg0 instanceof AuthFailureError && !tokenRequest && !UserSession.getInstance().isGuest()) {//token失效的处理。
                if (ListUtils.isEmpty(pendingRequests)) {
                    pendingRequests = new ArrayList<>();
                }
                // Each failing request object is appended, so one refresh replays every request
                // parked before it completes.
                pendingRequests.add(request);

                // Only a failure that arrives while no refresh is in flight starts one; later
                // failures simply join the list.
                if (!refreshingToken) {
                    refreshingToken = true;
                    // 当前未在刷新tiket且未退出登录，发起刷新tiket的请求。
                    refreshToken(callback, url, params, headers);
                }

                // Returning here skips the error mapping below, so no onError reaches the caller.
                return;
            }

            if (!tokenRequest) {
                // These three error types may carry a server answer; its body is parsed into an
                // ApiError and wrapped in a ModelException.
                if (arg0 instanceof ParseError || arg0 instanceof AuthFailureError || arg0 instanceof ServerError) {
                    ApiError apiError = new ApiError();
                    // The body is decoded as UTF-8; when there is no network response, parse
                    // receives null.
                    apiError.parse(arg0.networkResponse == null ? null : new String(arg0.networkResponse.data, StandardCharsets.UTF_8));
                    callback.onError(new ModelException(apiError));
                } else if (arg0 instanceof TimeoutError) {
                    // A timeout, once the retry policy is used up, becomes ClientException2, a
                    // missing connection becomes ServerException, and anything else a plain
                    // BaseException.
                    callback.onError(new ClientException2());
                } else if (arg0 instanceof NoConnectionError) {
                    callback.onError(new ServerException());
                } else {
                    callback.onError(new BaseException());
                }
            } else {
                // For the refresh request the callback is TokenRefreshCallback, whose onError in
                // turn reports its own ReciteException to the original caller.
                callback.onError(new ReciteException());
            }
        }

    }

}
