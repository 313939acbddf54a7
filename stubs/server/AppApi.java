// Stands in for the app server's version-check and splash-ad endpoints: the build the server holds
// (none unless configured; its file served under /files/apk/) and the ads it holds (<data>/ads.json, else none),
// with how often each ad or article was opened (OPERATIONSHITS).
package server;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppApi {
    /** The version of the newest build the server holds; unset: none newer than any app. */
    public static final String VERSION_PROPERTY = "recite.server.appVersion";
    /** Where that build is downloaded from. */
    public static final String URL_PROPERTY = "recite.server.appUrl";
    /** That build's update type: 0 (default) a forced update, else one the user may put off. */
    public static final String UPDATE_TYPE_PROPERTY = "recite.server.appUpdateType";

    static class Ads {
        /** AdsModel.AdsEntity fields: id, name, picture, address, adType, redirectType, skip, showTime, showCount, validStartTime, validEndTime ... */
        List<Map<String, Object>> kaiPingAds = new ArrayList<Map<String, Object>>();
        /** operationsId -> how often its ad or article was opened (OPERATIONSHITS). */
        Map<String, Integer> hits = new java.util.HashMap<String, Integer>();
    }

    private final Ads ads;
    /** Where the held builds are served (the androidUrl / updateurl given out points here): file name -> the build. */
    public static final String BUILD_FILES = "/files/apk/";
    private final Map<String, byte[]> builds = new java.util.HashMap<String, byte[]>();

    AppApi(final ReciteServer server) {
        ads = server.load("ads", Ads.class, new Ads());
        // A held build's file (ServiceDownLoadApk fetches it); 404 for any other name.
        server.context(BUILD_FILES, new com.sun.net.httpserver.HttpHandler() {
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                byte[] file;
                synchronized (AppApi.this) {
                    file = builds.get(exchange.getRequestURI().getPath().substring(BUILD_FILES.length()));
                }
                if (file == null) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.length);
                    exchange.getResponseBody().write(file);
                }
                exchange.close();
            }
        });
        // APP_UPDATE -> AppUpdateModel{data: UpdateData{version, updateurl, updateType}}, data null when none newer
        server.route("/v1/version/upVersion.do", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String newer = newerThan(call.param("version"));
                return ReciteServer.ok(newer == null ? null
                        : ReciteServer.map("version", newer, "updateurl", System.getProperty(URL_PROPERTY, ""), "updateType", Integer.parseInt(System.getProperty(UPDATE_TYPE_PROPERTY, "0"))));
            }
        });
        // VISION_UPDATE -> VersionModel{data{versionData{version, androidUrl}}}, no versionData when none newer
        server.route("/v2/version/version-check", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                String newer = newerThan(call.param("version"));
                return ReciteServer.ok(newer == null ? ReciteServer.map()
                        : ReciteServer.map("versionData", ReciteServer.map("version", newer, "androidUrl", System.getProperty(URL_PROPERTY, ""))));
            }
        });
        // GET_ADS -> AdsModel{data{kaiPingAds[]}}
        server.route("/v2/kaiPingAds/getKaiPingAds", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                return ReciteServer.ok(ReciteServer.map("kaiPingAds", ads.kaiPingAds));
            }
        });
        // OPERATIONSHITS(operationsId) -> BaseModel: one more opening of the ad or article counted
        server.route("/v2/ilearning/index/operationsHits", ReciteServer.SIGN, new ReciteServer.Handler() {
            public Object handle(ReciteServer.Call call) {
                synchronized (AppApi.this) {
                    ads.hits.put(call.param("operationsId"), hits(call.param("operationsId")) + 1);
                    server.save("ads", ads);
                }
                return ReciteServer.ok(null);
            }
        });
    }

    /** How often the ad or article of this operationsId was opened. */
    public synchronized int hits(String operationsId) {
        Integer n = ads.hits.get(operationsId);
        return n == null ? 0 : n;
    }

    /** Puts a splash ad (AdsModel.AdsEntity fields) at the head of the list GET_ADS answers (the server's admin side; tests call it). */
    public synchronized void publishAd(Map<String, Object> ad) {
        ads.kaiPingAds.add(0, ad);
    }

    /** The newest build's file, served under BUILD_FILES + name (the server's admin side; tests call it). */
    public synchronized void holdBuild(String name, byte[] file) {
        builds.put(name, file);
    }

    /** The held version if it is newer than the app's, else null. */
    static String newerThan(String appVersion) {
        String held = System.getProperty(VERSION_PROPERTY);
        if (held == null || held.isEmpty()) {
            return null;
        }
        String[] a = held.split("\\."), b = appVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y ? held : null;
            }
        }
        return null;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
