/*
 * Static helpers that turn an ApiEndpoint and a parameter map into one HTTP call. Each builds the
 * URL from a DomainConfig base, sometimes a version segment, and the endpoint path, then obtains
 * an HttpRequester from NetRequestFactory. It may add signed headers plus an Authorization ticket,
 * and hands the call a new NetResponseHandler that relays results to the caller's RequestCallback.
 * The methods differ in base URL, signing path and which requester call each method code selects;
 * nothing is returned, so results arrive only through the listener.
 */
package com.drasato.recite.net;

import app.core.base.data.cache.SystemCache;
import app.core.base.network.loader.factory.NetRequestFactory;
import app.core.base.network.loader.request.HttpRequester;
import com.drasato.recite.util.Logger;
import core.common.lib.util.RequestSigner;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.model.ApiEndpoint;
import com.drasato.recite.model.HostUrl;
import com.drasato.recite.config.configs.DomainConfig;
import com.drasato.recite.login2.RequestCallback;

import java.util.HashMap;

/**
 * 网络请求分发器
 *
 */
public class NetRequestDispatcher {
    /**
     * 分发网络请求
     *
     * @throws Exception
     */
    public static void dispatchRequest(ApiEndpoint apiEndpoint, HashMap<String, String> params, RequestCallback listener, Class entityClass) throws Exception {

        // The base depends on the host: HOST_DATAURL uses the secure alternate URL, HOST_GROUPURL
        // uses the static URL with no version segment, and any other host uses the secure base
        // URL. For example, a v2 data endpoint with path /word/list becomes secureAltUrl +
        // /v2/word/list.
        String url = "";
        if (apiEndpoint.getHost() == HostUrl.HOST_DATAURL) {
            if (apiEndpoint.isV2()) {
                url = DomainConfig.getInstance().getSecureAltUrl() + "/v2" + apiEndpoint.getPath();
            } else {
                url = DomainConfig.getInstance().getSecureAltUrl() + "/v1" + apiEndpoint.getPath();
            }
        } else if (apiEndpoint.getHost() == HostUrl.HOST_GROUPURL) {
            url = DomainConfig.getInstance().getStaticUrl() + apiEndpoint.getPath();
        } else {
            if (apiEndpoint.isV2()) {
                url = DomainConfig.getInstance().getSecureBaseUrl() + "/v2" + apiEndpoint.getPath();
            } else {
                url = DomainConfig.getInstance().getSecureBaseUrl() + "/v1" + apiEndpoint.getPath();
            }
        }

        // params must be non-null, because its toString runs here before any request is made; a
        // null map throws out of this method.
        Logger.debug("httpRequest", "url===" + url + "参数" + params.toString());
        NetRequestFactory netRequestFactory = NetRequestFactory.getInstance();
        // The net type is set on the factory just before createRequest so that the requester built
        // next uses it; every method here repeats this pair in the same order.
        netRequestFactory.setNetType(101);
        HttpRequester netRequester = netRequestFactory.createRequest(ApplicationRecite.getInstance().getApplicationContext());
        // Without withHeader the header map stays empty. With it, RequestSigner signs the
        // parameters against the versioned path, even for HOST_GROUPURL whose URL has no version
        // segment, and needLogin adds the cached ticket as Authorization.
        HashMap<String, String> header = new HashMap<String, String>();
        if (apiEndpoint.withHeader()) {
            header = RequestSigner.sign(params, (apiEndpoint.isV2() ? "/v2" : "/v1") + apiEndpoint.getPath());
            if (apiEndpoint.needLogin()) {
                String t = SystemCache.getInstance().getSyncedString("tiket");
                header.put("Authorization", t);
            }
        }
        NetResponseHandler baseNet = new NetResponseHandler(listener,entityClass);
        // Method code 0 with headers goes to get with the cache flag when jsonRequest is set, and
        // to put2 otherwise; without headers it posts with no header map. Codes other than 0 and 1
        // match no case, so nothing is sent and the listener hears nothing.
        switch (apiEndpoint.getMethod()) {
            case 0:
                Logger.debug("config.getMethod() ==" + apiEndpoint.getMethod());

                if (apiEndpoint.withHeader()) {
                    if (apiEndpoint.jsonRequest()) {
                        netRequester.get(url, params, header, baseNet, apiEndpoint.canCache());
                    } else {
                        netRequester.put2(url, params, header, baseNet);
                    }
                } else {
                    netRequester.post(url, params, baseNet);
                }
                break;
            case 1:

                // Under code 1 these two endpoints are posted instead of fetched; the match is on
                // path alone, so any endpoint sharing either path is posted too.
                if (apiEndpoint.getPath().equals(ApiEndpoint.Check_Data_Update.getPath()) || apiEndpoint.getPath().equals(ApiEndpoint.USER_EXAM_RESULT_UPLOAD.getPath())) {
                    netRequester.post(url, params, header, baseNet);
                } else {
                    netRequester.get(url, params, header, baseNet);
                }
                break;
        }
    }


    /**
     * Always targets the secure base URL with a /v2 prefix and signs against the same /v2 path. It
     * posts whatever the endpoint's method code is, passing its cache flag.
     */
    public static void requestV2(ApiEndpoint endpoint, HashMap<String, String> params, RequestCallback listener, Class entityClass) throws Exception {
        NetRequestFactory netRequestFactory = NetRequestFactory.getInstance();
        netRequestFactory.setNetType(101);
        HttpRequester netRequester = netRequestFactory.createRequest(ApplicationRecite.getInstance().getApplicationContext());
        HashMap<String, String> header = new HashMap<String, String>();
        if (endpoint.withHeader()) {
            header = RequestSigner.sign(params, "/v2" + endpoint.getPath());
            if (endpoint.needLogin()) {
                String t = SystemCache.getInstance().getSyncedString("tiket");
                header.put("Authorization", t);

            }
        }
        NetResponseHandler baseNet = new NetResponseHandler(listener,entityClass);

        String url = DomainConfig.getInstance().getSecureBaseUrl() + "/v2" + endpoint.getPath();
        Logger.debug("httpRequest1", "url===" + url + "参数" + params.toString());

        netRequester.post(url, params, header, baseNet, endpoint.canCache());
    }

    /**
     * Targets the static URL with no version segment while signing against /v2 plus the path; code
     * 0 posts without the header map, and code 1 fetches with it.
     */
    public static void requestH5Server(ApiEndpoint apiEndpoint, HashMap<String, String> params, RequestCallback listener, Class entityClass) throws Exception {
        NetRequestFactory netRequestFactory = NetRequestFactory.getInstance();
        netRequestFactory.setNetType(101);
        HttpRequester netRequester = netRequestFactory.createRequest(ApplicationRecite.getInstance().getApplicationContext());

        NetResponseHandler baseNet = new NetResponseHandler(listener,entityClass);

        String url = DomainConfig.getInstance().getStaticUrl() + apiEndpoint.getPath();
        HashMap<String, String> header = new HashMap<String, String>();

        if (apiEndpoint.withHeader()) {
            header = RequestSigner.sign(params, "/v2" + apiEndpoint.getPath());
            if (apiEndpoint.needLogin()) {
                String t = SystemCache.getInstance().getSyncedString("tiket");
                header.put("Authorization", t);

            }
        }
        Logger.debug("httpRequestH5Server", "url===" + url + "参数" + params.toString());

        switch (apiEndpoint.getMethod()) {
            case 0:
                netRequester.post(url, params, baseNet);
                break;
            case 1:
                netRequester.get(url, params, header, baseNet);
                break;
        }
    }
    /**
     * The endpoint path is used as the full URL, with no signing or headers. Its host (the course
     * platform's) is replaced by DomainConfig's, so it follows the setting like every other host.
     */
    public static void requestUrl(ApiEndpoint apiEndpoint, HashMap<String, String> params, RequestCallback listener, Class entityClass) throws Exception {
        String url = apiEndpoint.getPath().replaceFirst("^https?://[^/]+", DomainConfig.getInstance().getSecureBaseUrl());
        NetRequestFactory netRequestFactory = NetRequestFactory.getInstance();
        netRequestFactory.setNetType(101);
        HttpRequester netRequester = netRequestFactory.createRequest(ApplicationRecite.getInstance().getApplicationContext());
        NetResponseHandler baseNet = new NetResponseHandler(listener,entityClass);
        switch (apiEndpoint.getMethod()) {
            case 0:
                netRequester.post(url, params, baseNet);
                break;
            case 1:
                // Only code 1 logs the URL; neither branch sends headers.
                Logger.debug("httpRequestUrl", "url===" + url + "参数" + params.toString());
                netRequester.get(url, params, baseNet);
                break;
        }

    }

    /**
     * The URL ignores the passed endpoint's path and always uses User_getGameTop's path on the
     * secure alternate URL with no version segment, while signing uses the passed endpoint's bare
     * path.
     */
    public static void requestGameTop(ApiEndpoint endpoint, HashMap<String, String> params, RequestCallback listener, Class entityClass) throws Exception {
        String url = DomainConfig.getInstance().getSecureAltUrl() + ApiEndpoint.User_getGameTop.getPath();
        NetRequestFactory netRequestFactory = NetRequestFactory.getInstance();
        netRequestFactory.setNetType(101);
        HttpRequester netRequester = netRequestFactory.createRequest(ApplicationRecite.getInstance().getApplicationContext());
        HashMap<String, String> header = new HashMap<String, String>();
        if (endpoint.withHeader()) {
            header = RequestSigner.sign(params, endpoint.getPath());
            if (endpoint.needLogin()) {
                String t = SystemCache.getInstance().getSyncedString("tiket");
                header.put("Authorization", t);

            }
        }
        NetResponseHandler baseNet = new NetResponseHandler(listener,entityClass);
        switch (endpoint.getMethod()) {
            case 0:
                Logger.debug("config.getMethod() ==" + endpoint.getMethod());

                if (endpoint.withHeader()) {
                    if (endpoint.jsonRequest()) {
                        netRequester.get(url, params, header, baseNet, endpoint.canCache());
                    } else {
                        netRequester.put2(url, params, header, baseNet);
                    }
                } else {
                    netRequester.post(url, params, baseNet);
                }
                break;
            // Code 1 sends no header map even when signing built one.
            case 1:
                netRequester.get(url, params, baseNet);
                break;
        }

    }
}
