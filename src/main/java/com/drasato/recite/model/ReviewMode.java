/*
 * New-word versus review mode, coded 0 and 1 through getType.
 */
package com.drasato.recite.model;

/**
 * 复习模式
 * 
 */
public enum ReviewMode {
	NEW(0),
	REVIEW(1);

	private int type;

	ReviewMode(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
