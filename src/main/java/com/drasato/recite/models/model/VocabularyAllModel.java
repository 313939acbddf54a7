/*
 * Serializable data holder for one vocabulary set, with identifiers, display texts, a threshold
 * list, images, word count, author, source, default sound, file sizes, version, ordering and a
 * download flag. Every field has a matching getter and setter that store and return the value
 * unchanged, with no checks. The fields are package-private, so code in this package can also read
 * or write them directly. A few fields start with non-zero defaults, which stay until a setter or
 * a direct write replaces them.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.List;

public class VocabularyAllModel implements Serializable{
	int vocabularyId;
	String name;
	String description;
	String description2;
	/**
	 * This has no initializer, so it stays null until setThreshold runs. getThreshold hands out
	 * this same list instance, so a caller's changes to it show up here.
	 */
	List<ThresholdModel> threshold;
	String image;
	int ordinal;
	int wordSize;
	int authorId;
	String source;
	/**
	 * Starts as "US", and setDefaultSound accepts any string, null included.
	 */
	String defaultSound = "US"; //US\EN
	int fileSize = 0;
	/**
	 * Left at the int default 0, the same starting value that fileSize gets explicitly.
	 */
	int fileSizeV2;
	int currentVersion = 0;
	/**
	 * Starts at 1 rather than 0, so an instance that never receives an order type still reports 1.
	 */
	int orderType = 1;
    int targetId;
	/**
	 * Stored as an int, so setIsDownload keeps any value, not only 0 or 1.
	 */
	int isDownload = 0;		//0 未下载 1 下载
	String simpleName;
	String imageSelected;
	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}

	public int getVocabularyId() {
		return vocabularyId;
	}

	public void setVocabularyId(int vocabularyId) {
		this.vocabularyId = vocabularyId;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getImageSelected() {
		return imageSelected;
	}

	public void setImageSelected(String imageSelected) {
		this.imageSelected = imageSelected;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription2() {
		return description2;
	}

	public void setDescription2(String description2) {
		this.description2 = description2;
	}

	public List<ThresholdModel> getThreshold() {
		return threshold;
	}

	public void setThreshold(List<ThresholdModel> threshold) {
		this.threshold = threshold;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public int getWordSize() {
		return wordSize;
	}

	public void setWordSize(int wordSize) {
		this.wordSize = wordSize;
	}

	public int getAuthorId() {
		return authorId;
	}

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDefaultSound() {
		return defaultSound;
	}

	public void setDefaultSound(String defaultSound) {
		this.defaultSound = defaultSound;
	}

	public int getFileSizeV2() {
		return fileSizeV2;
	}

	public void setFileSizeV2(int fileSizeV2) {
		this.fileSizeV2 = fileSizeV2;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}
}
