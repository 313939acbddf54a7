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

	/**
	 * The list is loaded on the first call and the same list is returned on later calls.
	 */
	public ArrayList<DeckDisplaySwitchModel> getDeckSwitches(int deckTagId) {
		if (deckSwitches == null) {
			deckSwitches = getDeckDao().queryByDeck(deckTagId);
		}
		return deckSwitches;
	}
	
	public void clearDeckSwitches(int deckTagId) {
		getDeckDao().deleteByDeck(deckTagId);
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
