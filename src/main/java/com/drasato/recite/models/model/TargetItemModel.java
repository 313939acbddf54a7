/*
 * Serializable entry with an image string, an ordinal, a target id and a target name, each with a
 * plain accessor pair.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class TargetItemModel implements Serializable{
	String image;
	/**
	 * The ordinal is only stored; nothing here sorts by it or checks it, so any ordering is
	 * applied by callers.
	 */
	int ordinal;
	int targetId;
	String targetName;
	public String getImage() {
		return image;
	}
	public int getOrdinal() {
		return ordinal;
	}
	public int getTargetId() {
		return targetId;
	}
	public String getTargetName() {
		return targetName;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	
	
}
