/*
 * Response envelope with an int code, a message and a TagsModel payload. getFlag and setFlag read
 * and write the code field, and data starts null.
 */
package com.drasato.recite.models.model;

import com.drasato.recite.models.vmodel.TagsModel;

import java.io.Serializable;

public class VocabularyTagModel implements Serializable{
	int code;
	String msg;
	TagsModel data;
	public TagsModel getData() {
		return data;
	}
	public int getFlag() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setData(TagsModel data) {
		this.data = data;
	}
	public void setFlag(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
