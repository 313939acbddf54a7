package com.drasato.recite.model;

/**
 * 词汇范围
 * @ClassName: ScopeType 
 * 
 */
public enum ScopeType {
	ALL(1),//全部
    CORE(2);//核心词
	/**
	 * Package-private with no getter; only same-package code can read it.
	 */
	int value;
	
	private ScopeType(int value ){
		this.value = value;
	}
}
