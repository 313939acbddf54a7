/*
 * Decides whether an event may be shown and, if so, passes it to LevelEventManager. The allow-list
 * is a JSON array of event names read from the synced "eventNotice" cache entry. An empty entry or
 * JSON that fails to parse lets every event through, while a parsed array allows only the names it
 * holds. A holder class gives one shared instance.
 */
package com.drasato.recite.service;

import android.app.Activity;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.drasato.recite.model.UmengEvent;

import app.core.base.data.cache.SystemCache;
import com.drasato.recite.util.Logger;
import com.drasato.recite.dbsync.StringUtils;

import org.json.JSONArray;

@NBSInstrumented
public class EventNoticeManager {

	static class InstanceHolder {
		static EventNoticeManager instance = new EventNoticeManager();
	}

	public static EventNoticeManager getInstance() {
		return InstanceHolder.instance;
	}
	
	public void showEventNotice(boolean isMainThread, Context context, UmengEvent event) {
		if(!isEventEnabled(event)) {
			return;
		}
		try {
            // The context is cast to Activity; any failure, including that cast, is caught and
            // logged.
            LevelEventManager.getInstance().sendEvent(event, (Activity) context, isMainThread);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("==" + e.getLocalizedMessage());
		}
	}
	
	public static boolean isEventEnabled(UmengEvent event) {
		String jsonText = SystemCache.getInstance().getSyncedString("eventNotice");
		if(StringUtils.isEmpty(jsonText)) {
			return true;
		}
		try {
			JSONArray array = NBSJSONArrayInstrumentation.init(jsonText);
			for (int i = 0; i < array.length(); i++) {
                Logger.debug("---item----"+array.get(i));

                // Matches only when an array element equals the event name.
                if(event.getEventName().equals(array.get(i))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}
}
