/*
 * Serializable vocabulary entry holding an image string, an ordinal, a target id and a name.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class VocabularyModel implements Serializable{
	String image;
	int ordinal;
	int targetId;
	/**
	 * The name accessors getName and setName read and write this targetName field.
	 */
	String targetName;
	public String getImage() {
		return image;
	}
	public String getName() {
		return targetName;
	}
	public int getOrdinal() {
		return ordinal;
	}
	public int getTargetId() {
		return targetId;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String targetName) {
		this.targetName = targetName;
	}
	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}
	
}
