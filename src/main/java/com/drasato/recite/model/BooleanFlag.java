/*
 * Maps a yes/no flag to codes 0 and 1, which match the ordinals.
 */
package com.drasato.recite.model;

/**
 * 是否
 * @ClassName: BooleanFlag 
 * 
 */
public enum BooleanFlag {
   NO(0),
   YES(1);
   private int value;
   private BooleanFlag(int result){
       this.value = result;
   }
public int getValue() {
	return value;
}
}
