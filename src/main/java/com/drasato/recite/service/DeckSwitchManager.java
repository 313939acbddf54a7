package com.drasato.recite.service;

import com.drasato.recite.dao.DeckDisplaySwitchDao;
import com.drasato.recite.models.model.DeckDisplaySwitchModel;

import java.util.ArrayList;

/**
 * 任务卡展示开关设置管理
 */
public class DeckSwitchManager {

	private DeckDisplaySwitchDao deckDao;
	
	private ArrayList<DeckDisplaySwitchModel> deckSwitches;

	private int deckSwitchesTagId;

	/**
	 * The list is loaded on the first call for a deck and the same list is returned on later calls for that deck.
	 */
	public ArrayList<DeckDisplaySwitchModel> getDeckSwitches(int deckTagId) {
		if (deckSwitches == null || deckSwitchesTagId != deckTagId) {
			deckSwitches = getDeckDao().queryByDeck(deckTagId);
			deckSwitchesTagId = deckTagId;
		}
		return deckSwitches;
	}
	
	public void clearDeckSwitches(int deckTagId) {
		getDeckDao().deleteByDeck(deckTagId);
		deckSwitches = null;
	}

	/**
	 * The DAO is created on first use and then reused by every call on this instance.
	 */
	private DeckDisplaySwitchDao getDeckDao() {
		if (deckDao == null) {
			deckDao = new DeckDisplaySwitchDao();
		}
		return deckDao;
	}

}
