/*
 * Maps month numbers 1 to 12 to English three-letter abbreviations, and fromNumber converts a
 * number back to its constant.
 */
package com.drasato.recite.model;

/**
 * 月份缩写

 * 
 */
public enum MonthName {
	
	ONE(1,"Jan"),
	TWO(2,"Feb"),
	THREE(3,"Mar"),
	FOUR(4,"Apr"),
	FIVE(5,"May"),
	SIX(6,"Jun"),
	SEVEN(7,"Jul"),
	EIGHT(8,"Aug"),
	NIGH(9,"Sep"),
	TEN(10,"Oct"),
	TEN1(11,"Nov"),
	TEN2(12,"Dec");

	private int number;
	private String abbreviation;

	MonthName(int NUM,String EN){
		this.number=NUM;
		this.abbreviation=EN;
	}
	
	public String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * Returns null for any number outside 1 to 12, e.g. 0 or 13, so a caller must check the result
	 * before calling getAbbreviation.
	 */
	public static MonthName fromNumber(int id) {
		switch(id){
		case 1:return ONE;
		case 2:return TWO;
		case 3:return THREE;
		case 4:return FOUR;
		case 5:return FIVE;
		case 6:return SIX;
		case 7:return SEVEN;
		case 8:return EIGHT;
		case 9:return NIGH;
		case 10:return TEN;
		case 11:return TEN1;
		case 12:return TEN2;	
	}
	return null;
	}
}
