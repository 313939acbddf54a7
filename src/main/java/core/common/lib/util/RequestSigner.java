package core.common.lib.util;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.crypto.DeviceIdEncryptor;

import com.drasato.recite.dbsync.DensityUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名: the request headers (app-id, app-minorid, app-time, device-id, User-Agent, api-sign)
 * for a request's params and its versioned path. api-sign is the MD5 of the path, the params
 * sorted by name, the time, the device id and the sign key; the server checks it by calling
 * digest with what it received.
 */
public class RequestSigner {

    public static HashMap<String, String> sign(Map<String, String> params, String path) {
        String time = String.valueOf(System.currentTimeMillis());
        // The same device id ContentDecryptor keys the device passport with.
        String deviceId = DeviceIdEncryptor.encrypt(DensityUtils.getDeviceId(ApplicationRecite.getInstance().getApplicationContext()));
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("app-id", AppConfig.appId);
        header.put("app-minorid", "android");
        header.put("app-time", time);
        header.put("device-id", deviceId);
        header.put("User-Agent", "recite/" + AppConfig.appVersionName);
        header.put("api-sign", digest(params, path, time, deviceId));
        return header;
    }

    public static HashMap<String, String> buildHeaders(Map<String, String> params, String path) {
        return sign(params, path);
    }

    public static String digest(Map<String, String> params, String path, String time, String deviceId) {
        StringBuilder text = new StringBuilder(path);
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                text.append('&').append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        text.append('&').append(time).append('&').append(deviceId).append('&').append(AppConfig.signKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
