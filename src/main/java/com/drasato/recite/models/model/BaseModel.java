/*
 * Carries the shared status of a response: a numeric code, an error flag, a login flag and a
 * message.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class BaseModel implements Serializable{

	//错误码
	private int code;
	//是否出错
	private boolean error;
	
	//是否登录
	private boolean logined;
	
	private String message;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * True if the flag is set or the code is nonzero, e.g. code 5 with the flag false.
	 */
	public boolean isError() {
		return error || getCode() != 0;
	}
	
	/**
	 * Checks only the code, so the error flag does not affect it.
	 */
	public boolean isSuccess() {
		return code == 0;
	}
	public void setError(boolean error) {
		this.error = error;
	}
	public boolean isLogined() {
		return logined;
	}
	public void setLogined(boolean logined) {
		this.logined = logined;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
}
