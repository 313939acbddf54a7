package com.drasato.recite.dbsync;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * JSON through Gson. Malformed JSON throws Gson's JsonSyntaxException.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * A JSON array of clazz objects as a list; null for null or empty input.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    /**
     * A JSON object as a map. Numbers come back as Double, nested objects as maps and arrays as
     * lists.
     */
    public static HashMap<String, Object> parseToMap(String json) {
        return GSON.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
