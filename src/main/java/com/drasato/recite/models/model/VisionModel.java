/*
 * Extends BaseModel with version details: three int parts, mandatory and latest flags, a URL
 * string and two arrays of script strings. The latest flag's accessors are isLatest and setLatest.
 */
package com.drasato.recite.models.model;

public class VisionModel extends BaseModel{
	/**
	 * The three parts are separate ints and nothing here compares them, so a caller that orders
	 * versions must compare major, then minor, then revision as numbers.
	 */
	int major;
	int minor;
	int revision;
	boolean mandatory;
	boolean isLatest;
	String androidUrl;
	/**
	 * Both arrays start null and are stored and returned as the same reference, so changing an
	 * element through a getter changes the model's array.
	 */
	String[] dictScripts;
	String[] sqlScripts;
	public String getAndroidUrl() {
		return androidUrl;
	}
	public String[] getDictScripts() {
		return dictScripts;
	}
	public int getMajor() {
		return major;
	}
	public int getMinor() {
		return minor;
	}
	public int getRevision() {
		return revision;
	}
	public String[] getSqlScripts() {
		return sqlScripts;
	}
	public boolean isLatest() {
		return isLatest;
	}
	public boolean isMandatory() {
		return mandatory;
	}
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	public void setDictScripts(String[] dictScripts) {
		this.dictScripts = dictScripts;
	}
	public void setLatest(boolean isLatest) {
		this.isLatest = isLatest;
	}
	public void setMajor(int major) {
		this.major = major;
	}
	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}
	public void setMinor(int minor) {
		this.minor = minor;
	}
	public void setRevision(int revision) {
		this.revision = revision;
	}
	public void setSqlScripts(String[] sqlScripts) {
		this.sqlScripts = sqlScripts;
	}
	

}
