/*
 * Unread and read states mapped to codes 0 and 1 via getStatus.
 */
package com.drasato.recite.model;

/**
 * 未读已读状态
 * 
 *
 */
public enum ReadStatus {
	
	NOTREADED(0),
	READED(1);
	
	int status = 0;

	ReadStatus(int starus){
		this.status = starus;
	}
	
	public int getStatus(){
		return status;
	}

}
