/*
 * Reads one top-level value from a JSON string and returns a fixed default instead of throwing.
 * The string is parsed again on every call. Any failure, such as unparsable or null JSON, a
 * missing key or a value of the wrong type, yields -1, an empty string, false, false or null
 * respectively.
 */
package com.drasato.recite.dbsync;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

//数据弹性化获取
@NBSInstrumented
public class JsonSafeReader {
    public static  int getIntOrDefault(String json,String key){
        // A stored -1 cannot be told apart from failure, so use hasKey when that matters;
        // org.json's getInt also accepts numeric strings, e.g. "12" gives 12.
        int result = -1;
        try{
            result= NBSJSONObjectInstrumentation.init(json).getInt(key);
        }catch (Exception e){

        }
        return result;
    }
    public static String getStringOrDefault(String json,String key){
        String result = "";
        try{
            result= NBSJSONObjectInstrumentation.init(json).getString(key);
        }catch (Exception e){

        }
        return result;
    }
    public static boolean getBooleanOrDefault(String json,String key){
        boolean result = false;
        try{
            result= NBSJSONObjectInstrumentation.init(json).getBoolean(key);
        }catch (Exception e){

        }
        return result;
    }
    public static boolean hasKey(String json,String key){
        boolean result = false;
        try{
            result= NBSJSONObjectInstrumentation.init(json).has(key);
        }catch (Exception e){

        }
        return result;
    }
    /**
     * Only a nested object counts: a key holding an array or a string gives null.
     */
    public static JSONObject getJsonObjectOrNull(String json,String key){
        JSONObject result = null;
        try{
            result = NBSJSONObjectInstrumentation.init(json).getJSONObject(key);
        }catch (Exception e){

        }
        return result;
    }
}
