/*
 * Simplified and traditional Chinese script options, each exposing an English label through
 * getLabel.
 */
package com.drasato.recite.model;

/**
 * 简繁体类别
 * 
 */
public enum ChineseScript {
	
	JIAN("simplified"),
	FAN("traditional");

	private String label;

	private ChineseScript(String name) {
		label = name;
	}

	public String getLabel() {
		return label;
	}

}
