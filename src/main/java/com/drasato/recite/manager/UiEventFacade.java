/*
 * Routes UI analytics events to LevelEventManager, casting the given Context to Activity on each
 * call. Three send methods cover a bare event, an event with text and an event with an int value.
 * The dispatch overloads and sendShareRequest forward to them, with Java overload resolution
 * choosing by the extra argument's type.
 */
package com.drasato.recite.manager;

import android.app.Activity;
import android.content.Context;

import com.drasato.recite.model.UmengEvent;
import com.drasato.recite.service.LevelEventManager;

import com.drasato.recite.util.Logger;

public class UiEventFacade {
	public static UiEventFacade instance = null;

	private UiEventFacade() {}

	public static UiEventFacade getInstance() {
		if (instance == null) {
			instance = new UiEventFacade();
		}
		return instance;
	}

	public void sendUiEvent(Boolean isShow, Context context, UmengEvent ev) {
		try {
            // A Context that is not an Activity throws ClassCastException here, which is caught;
            // only this method logs failures.
            LevelEventManager.getInstance().sendEvent(ev, (Activity) context, isShow);
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage(), e);
		}
	}

	public void sendUiEventWithText(Boolean isShow, Context context,
			UmengEvent ev, String text) {

		try {
            LevelEventManager.getInstance().sendEventWithData(ev, text, (Activity) context, isShow);
		} catch (Exception e) {
		}

	}

	public void sendUiEventWithValue(Boolean isShow, Context context,
			UmengEvent ev, int val) {
		try {
            LevelEventManager.getInstance().sendVocabularyEvent(ev, val, (Activity) context, isShow);
		} catch (Exception e) {
		}

	}

	public void dispatch(Boolean isShow, Context context, UmengEvent ev) {
		sendUiEvent(isShow, context, ev);
	}

	public void dispatch(Boolean isShow, Context context, UmengEvent ev, String text) {
		sendUiEventWithText(isShow, context, ev, text);
	}

	public void dispatch(Boolean isShow, Context context, UmengEvent ev, int val) {
		sendUiEventWithValue(isShow, context, ev, val);
	}

	/**
	 * Sends the text as event data exactly like sendUiEventWithText.
	 */
	public void sendShareRequest(Boolean isShow, Context context, UmengEvent ev, String text) {
		sendUiEventWithText(isShow, context, ev, text);
	}
}
