/*
 * Not-studying and studying states, coded 0 and 1 and read through getStatus.
 */
package com.drasato.recite.model;

/**
 * 学习状态
 * 
 */
public enum StudyStatus2 {
	
	NO_STUDAY(0),//未学习
	STUDAYING(1); //学习中
	
	private int status;
		
	 StudyStatus2(int statues){
		this.status = statues;
	}
	 
	 public int  getStatus(){
		 return status;
	 }

}
