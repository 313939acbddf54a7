/*
 * Course categories, each pairing a display label with an integer tag; ALL carries -1 and MORE
 * carries 100.
 */
package com.drasato.recite.model;

/**
 * 课程分类
 * 
 */
public enum CourseCategory {

	ALL("全部课程",-1),
	CET4("CET4",1),
	CET6("CET6", 2),
	KY("考研",3),
	TF("托福",4),
	YS("雅思",5),
	GK("高考",6),
	MORE("更多...",100),
	GRE("GRE", 7),
	SAT("SAT", 8),
	GMAT("GMAT",9),
	ZS("专四",10),
	XGN("新概念",11),
	TY("托业",12),
	BEC("BEC",13),
	NEWS("英语新闻",14),
	QX("趣学",15);
	
	
	

	private String label;
	private int tag;

	CourseCategory(String name,int tag) {
		label = name;
		this.tag = tag;
	}

	public String getLabel() {
		return label;
	}

	public int getTag() {
		return tag;
	}
	

	
	

	/**
	 * Same value as getTag; the tag doubles as the category id.
	 */
	public int getId() {
		return tag;
	}
}
