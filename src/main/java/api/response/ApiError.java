/*
 * Holds an error reply parsed from a JSON string. parse fills api, version, errorCode and
 * defaultMessage through JsonSafeReader, then parses the string again to build a ServerTimestamp
 * from data.serverTimestamp. Only the code, message and timestamp have getters, and they return
 * null until parse runs.
 */
package api.response;

import com.drasato.recite.dbsync.JsonSafeReader;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 统一Api错误返回信息
 */
@NBSInstrumented
public class ApiError implements Serializable {
    // api名称
    private String api;
    // 版本信息
    private String version;
    // 错误码
    private String errorCode;
    // 默认错误信息
    private String defaultMessage;
    // 服务器时间
    private ServerTimestamp serverTimestamp;

    public String getErrorCode() {
        return errorCode;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public ServerTimestamp getServerTimestamp() {
        return serverTimestamp;
    }

    public void parse(String errorStr) {
        api = JsonSafeReader.getStringOrDefault(errorStr, "api");
        version = JsonSafeReader.getStringOrDefault(errorStr, "version");
        errorCode = JsonSafeReader.getStringOrDefault(errorStr, "errorCode");
        defaultMessage = JsonSafeReader.getStringOrDefault(errorStr, "defaultMessage");
        // Any failure here, such as unparsable JSON or a missing or non-numeric serverTimestamp,
        // is swallowed and leaves serverTimestamp unchanged.
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(errorStr);
            // Without a data object, serverTimestamp keeps whatever value it held before.
            if (json.has("data")) {
                JSONObject data = json.getJSONObject("data");
                long timestamp = data.getLong("serverTimestamp");
                ServerTimestamp serverTimestamp = new ServerTimestamp();
                serverTimestamp.setTimestamp(timestamp);
                this.serverTimestamp = serverTimestamp;
            }
        } catch (Exception ignore) { }
    }
}
