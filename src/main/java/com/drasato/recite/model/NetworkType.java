/*
 * Network connection kinds with status codes 0 to 4; getStatus and getValue return the same code.
 */
package com.drasato.recite.model;

public enum NetworkType {
	
	G2(0),
	
	G3(1),
	
	WIFI(2),
	
	NO_CONNECT(3),
	
	OTHER(4);
	
	private int status;
	
	NetworkType(int staues){
		this.status = staues;
	}
	 
	public  int getStatus(){
		return status;
	}

	public int getValue() {
		return status;
	}

}
