package com.drasato.recite.dbsync;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.drasato.recite.dbsync.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 格式化网址
 */
@NBSInstrumented
public class UrlUtils {

    /**
     * 转化URL
     * @param path path
     * @return URL
     */
    public static String toFileUrl(String path) {
        return isRemoteUrl(path) ? path : "file:///" + StringUtils.normalize(path);
    }

    /**
     * 是否是网络连接
     * @param url url
     * @return 是否是网络连接
     */
    public static boolean isNetworkUrl(String url) {
        return isRemoteUrl(url);
    }

    /**
     * Null or empty input gives false. Otherwise any string beginning with the four letters http
     * matches, and that first test already covers https.
     */
    public static boolean isRemoteUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https");
    }

    /**
     * 把参数拼接到URL的查询串上（键和值都做URL编码）
     * @param url url
     * @param params 参数，可为null
     * @return 带参数的URL
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // If the URL already carries a query, the first new pair is joined with & rather than
        // opening a query with ?. For example, "x?a=1" with {b: "2"} becomes "x?a=1&b=2".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        try {
            // Pairs are appended in the map's iteration order. After the first pair the separator
            // is always &.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(StringUtils.nullToEmpty(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this path is not expected to run. It is rethrown
            // unchecked so the method declares no checked exception.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
