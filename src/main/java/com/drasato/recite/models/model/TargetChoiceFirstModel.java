/*
 * Response envelope with an int code, a message and a TargetFirstModel payload. getFlag and
 * setFlag read and write the code field.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class TargetChoiceFirstModel implements Serializable{
	int code;
	String msg;
	TargetFirstModel data;
	
	public TargetFirstModel getData() {
		return data;
	}
	public int getFlag() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setData(TargetFirstModel data) {
		this.data = data;
	}
	public void setFlag(int code) {
		this.code = code;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
