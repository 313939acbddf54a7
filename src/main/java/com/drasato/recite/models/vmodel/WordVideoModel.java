/*
 * Serializable data holder for one video entry. It keeps display data, play and comment counters,
 * three UI flags, download key data and a VideoFileInfo reference, all behind plain getters and
 * setters. The only derived value is getTaskId, which joins keyType, keyId and id into one string.
 * Apart from the field initializers, no method checks or changes a value on its way in or out.
 */
package com.drasato.recite.models.vmodel;

import com.drasato.recite.models.model.VideoFileInfo;

import java.io.Serializable;

public class WordVideoModel implements Serializable{

	/**
	 * These fields have no access modifier, so classes in the same package can read and write them
	 * directly without going through the setters.
	 */
	int id;
	String title;
	String word;
	String lessonTime;
	String duration;
	int courseType;
	String mp4Url;
	String url;
	String lecturer;
	String showName;
	String imageUrl;
	int playNum;
	int commentsNum;
	String authorInfo;
	int audition;
	boolean complimented;
	int begined;
	/**
	 * The order is held as a String, so a string comparison puts "10" before "9". Convert it to a
	 * number first if a numeric order is needed.
	 */
	private String displayOrder;
	
	/**
	 * These private key fields, together with id, are the inputs that getTaskId joins.
	 */
	private String keyId;
	private String keyName;
	private String keyImage;
	private String keyType;
	private String localPath;
	private String keyHash;
	/**
	 * Stored as a long, so sizes above Integer.MAX_VALUE (2147483647) fit without overflow.
	 */
	private long keySize;
	/**
	 * Stays false on a new instance until setDownloadFinished(true) is called.
	 */
	private boolean isDownloadFinished;
	
	/**
	 * Java serialization also writes this reference, so serializing an instance with a non-null
	 * fileInfo only works if VideoFileInfo is itself Serializable.
	 */
	private VideoFileInfo fileInfo;

	
	public String getMp4Url() {
		return mp4Url;
	}

	public void setMp4Url(String mp4Url) {
		this.mp4Url = mp4Url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}

	public int getCommentsNum() {
		return commentsNum;
	}

	public void setCommentsNum(int commentsNum) {
		this.commentsNum = commentsNum;
	}

	public String getAuthorInfo() {
		return authorInfo;
	}

	public void setAuthorInfo(String authorInfo) {
		this.authorInfo = authorInfo;
	}

	public int getAudition() {
		return audition;
	}

	public void setAudition(int audition) {
		this.audition = audition;
	}

	/**
	 * Reads the isSelected field declared further down, which starts as false.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * Writes the same field as setSelected, so callers may use either name with the same effect.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isExistRecord() {
		return isExistRecord;
	}

	public void setExistRecord(boolean isExistRecord) {
		this.isExistRecord = isExistRecord;
	}

	/**
	 * hasNew has no initializer, so by the Java default it reads false until it is set.
	 */
	public boolean isHasNew() {
		return hasNew;
	}

	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isComplimented() {
		return complimented;
	}

	public void setComplimented(boolean complimented) {
		this.complimented = complimented;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	public int getCourseType() {
		return courseType;
	}

	public void setCourseType(int courseType) {
		this.courseType = courseType;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLessonTime() {
		return lessonTime;
	}

	public void setLessonTime(String lessonTime) {
		this.lessonTime = lessonTime;
	}

	public String getLecturer() {
		return lecturer;
	}

	public void setLecturer(String lecturer) {
		this.lecturer = lecturer;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	/**
	 * These flags are declared after the methods that use them. Field initializers still run at
	 * construction, whatever their position in the class.
	 */
	boolean isSelected = false;
	
	boolean isExistRecord = false;
	
	boolean hasNew;

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getBegined() {
		return begined;
	}

	public void setBegined(int begined) {
		this.begined = begined;
	}

	/**
	 * Returns the stored reference itself, so changes made through it are visible to every holder
	 * of this model.
	 */
	public VideoFileInfo getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(VideoFileInfo fileInfo) {
		this.fileInfo = fileInfo;
	}

	public String getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}


	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyImage() {
		return keyImage;
	}

	public void setKeyImage(String keyImage) {
		this.keyImage = keyImage;
	}

	public String getKeyType() {
		return keyType;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getKeyHash() {
		return keyHash;
	}

	public void setKeyHash(String keyHash) {
		this.keyHash = keyHash;
	}

	public long getKeySize() {
		return keySize;
	}

	public void setKeySize(long keySize) {
		this.keySize = keySize;
	}

	public boolean isDownloadFinished() {
		return isDownloadFinished;
	}

	public void setDownloadFinished(boolean isDownloadFinished) {
		this.isDownloadFinished = isDownloadFinished;
	}

	/**
	 * Joins the three parts with underscores. For example, keyType "video", keyId "42" and id 7
	 * give "video_42_7". A null keyType or keyId appears as the text "null" in the result.
	 */
	public String getTaskId(){
		return keyType+"_"+keyId+"_"+id;
	}
}
