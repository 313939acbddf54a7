/*
 * Handles the reply to the system-config request: the JSON is parsed into a map, and every
 * top-level key is cached as a string in SystemCache. A few known keys also update live state: the
 * server clock, the app's https, resource-URL and payment switches, and the word-speak settings.
 * Numeric values are read through Double, so a number such as "1.0" is accepted and then truncated
 * to an int or long.
 */
package com.drasato.recite.service;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.dbsync.JsonUtils;
import com.drasato.recite.dbsync.ServerClock;
import com.drasato.recite.speech.WordSpeakManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import lib.common.core.http.task.callback.TaskCallback;
import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;

/**
 * SystemConfigManager.fetchSystemConfig creates this callback for its request task.
 */
class ServerConfigCallback implements TaskCallback {
    final SystemConfigManager manager;

    ServerConfigCallback(SystemConfigManager outer) {
        manager = outer;
    }

    @Override
    public void onSuccess(String result) {
        Logger.debug("jsonstring"+result);
        try {
            HashMap<String, Object> json = JsonUtils.parseToMap(result);
            Set keys=json.keySet();
            Iterator ite=keys.iterator();
            while(ite.hasNext()){
                Object key=ite.next();
                Logger.debug("-------key----"+key.toString());
                // Every key is cached, including the ones handled below. The value comes first in
                // putString and the key second.
                SystemCache.getInstance().putString(json.get(key).toString(),key.toString(), ApplicationRecite.getInstance().getApplicationContext());
				String keyName = key.toString();
				if (keyName.equals("serverTimestamp")) {
					Logger.debug("-------value----"+json.get(key).toString());
					// The value goes through Double and then long, e.g. "1234.0" gives 1234; text
					// in exponent form such as "1.5E3" also parses, giving 1500.
					Double d=Double.parseDouble(json.get(key).toString());
					long time=Long.parseLong(""+d.longValue());
					ServerClock.getInstance().setServerTime(time);
				} else if (keyName.equals("httpsSwitch")) {
					// A switch is truncated to an int and stored as its decimal string, e.g. "1.0"
					// becomes "1".
					int status =(int) Double.parseDouble(json.get(key).toString());
					ApplicationRecite.getInstance().setHttpsSwitch(status+"");
				} else if (keyName.equals("resUrlAddTime")) {
					int status =(int) Double.parseDouble(json.get(key).toString());
					ApplicationRecite.getInstance().setResUrlAddTime(status+"");
				}else if(keyName.equals("openWordSpeak")){
                    int openStatus = (int) Double.parseDouble(json.get(key).toString());
                    WordSpeakManager.getInstance().saveWordSpeakSwitch(openStatus+"");
                }else if(keyName.equals("addScoreList")){
                    // The list is forwarded as the map value's toString text, without numeric
                    // parsing.
                    String listScoreJson = json.get(key).toString();
                    WordSpeakManager.getInstance().saveAddScore(listScoreJson);
                }
				else if (keyName.equals("huaweiPayCouSwitch")) {
					int status = (int) Double.parseDouble(json.get(key).toString());
					ApplicationRecite.getInstance().setHuaweiPayCouSwitch(status + "");
				}else if (keyName.equals("huaweiPayActSwitch")) {
					int status = (int) Double.parseDouble(json.get(key).toString());
					ApplicationRecite.getInstance().setHuaweiPayActSwitch(status + "");
				}else if (keyName.equals("huaweiPayVocSwitch")) {
					int status = (int) Double.parseDouble(json.get(key).toString());
					ApplicationRecite.getInstance().setHuaweiPayVocSwitch(status + "");
				}
            }
        } catch (Exception e) {
            // A failure on one key stops the loop, so keys already handled stay cached and applied
            // while the rest are skipped.
            e.printStackTrace();
        }
    }
	
    /**
     * A failed request changes nothing; earlier cached values stay in place.
     */
    @Override
    public void onError(Exception exception) {
		
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }
}
