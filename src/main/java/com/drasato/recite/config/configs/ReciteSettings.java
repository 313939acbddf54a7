/*
 * Lazily created singleton holding study tuning values that nothing in this class changes after
 * they are set; only the speed factor and the retention value can be read, through getters.
 */
package com.drasato.recite.config.configs;

public class ReciteSettings {

	private int studyStage = 0;

	private double speedFactor = 1;

	private double reviewFactor = 1.3;

	private int retentionMillis = 365000;

	private static ReciteSettings instance = null;

	private ReciteSettings() {

	}

	public static ReciteSettings getInstance() {
		if (instance == null) {
			instance = new ReciteSettings();
		}
		return instance;
	}

	public double getSpeedFactor() {
		return speedFactor;
	}

	public int getRetentionMillis() {
		return retentionMillis;
	}

}
