/*
 * Describes one teacher record: an id, an image name, a display name, an info text, a count, a
 * notice and two avatar strings. Three constructors fill different subsets of these fields, and
 * setters supply the rest. The class is serializable, and since all fields are private, access
 * goes only through the accessors.
 */
package com.drasato.recite.models.dto;

import java.io.Serializable;

public class TeacherModel implements Serializable {
	
	private int id;
	private String imageName;
	private String name;
	private String infor;
	private int count;
	private String notice;
	private String avatarLarge;
	private String avatarMiddle;
	/**
	 * Leaves every field at its default, zero or null, for code that fills the object through
	 * setters.
	 */
	public TeacherModel(){
		
	}
	/**
	 * Sets only the first four fields; count stays 0, and notice and both avatars stay null.
	 */
	public TeacherModel(int id,String imageName,String name,String infor){
		this.id = id;
		this.imageName = imageName;
		this.name = name;
		this.infor = infor;
	}
	
	/**
	 * Adds count and notice to the four basic fields; no constructor sets the avatar strings, so
	 * they come only from their setters.
	 */
	public TeacherModel(int id,String imageName,String name,String infor,int count,String notice){
		this.id = id;
		this.imageName = imageName;
		this.name = name;
		this.infor = infor;
		this.count = count;
		this.notice = notice;
	}
	
	public String getAvatarLarge() {
		return avatarLarge;
	}
	public String getAvatarMiddle() {
		return avatarMiddle;
	}
	public int getCount() {
		return count;
	}
	public int getId() {
		return id;
	}
	public String getImageName() {
		return imageName;
	}
	public String getInfor() {
		return infor;
	}
	public String getName() {
		return name;
	}
	public String getNotice() {
		return notice;
	}
	public void setAvatarLarge(String avatarLarge) {
		this.avatarLarge = avatarLarge;
	}
	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public void setInfor(String infor) {
		this.infor = infor;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}

}
