/*
 * Network connection kinds holding private status codes 0 to 4.
 */
package com.drasato.recite.model;

public enum NetworkTypeLegacy {
	
	G2(0),
	
	G3(1),
	
	WIFI(2),
	
	NO_CONNECT(3),
	
	OTHER(4);
	
	private int status;
	
	NetworkTypeLegacy(int staues){
		this.status = staues;
	}

}
