/*
 * Serializable per-word tally with a word id, a group id and two int counts, wCount and rCount,
 * each with its own accessor pair. Nothing here keeps the counts in step or limits them.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class GameWordModel implements Serializable{

	int wordid;
	int wCount;
	int rCount;
	int groupId;
	public int getGroupId() {
		return groupId;
	}
	public int getWordid() {
		return wordid;
	}
	public int getrCount() {
		return rCount;
	}
	public int getwCount() {
		return wCount;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setWordid(int wordid) {
		this.wordid = wordid;
	}
	public void setrCount(int rCount) {
		this.rCount = rCount;
	}
	public void setwCount(int wCount) {
		this.wCount = wCount;
	}
	
}
