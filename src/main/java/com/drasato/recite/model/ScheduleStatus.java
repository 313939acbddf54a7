/*
 * Not-studying and studying schedule states, coded 0 and 1 through getStatus.
 */
package com.drasato.recite.model;

/**
 * 学习状态
 * 
 */
public enum ScheduleStatus {
	
	NO_STUDAY(0),
	STUDAYING(1);
	
	private int status;
		
	 ScheduleStatus(int statues){
		this.status = statues;
	}
	 
	 public int  getStatus(){
		 return status;
	 }

}
