/*
 * Study-plan operations, each carrying an integer type from 0 to 13 in declaration order, read
 * back through getType.
 */
package com.drasato.recite.model;

/**
 * 学习计划：\处理的操作
 * 
 */
public enum PlanAction {
	Create(0),
	Delete(1),
	Finish(2),
	RefreshNew(3),
	LoadMoreNew(4),
	TestStart(5),
	TestPause(6),
	TestResume(7),
	TestEndNew(8),
	RefreshReview(9),
	LoadMoreReview(10),
	TestEndReview(11),
	TestStartReview(12),
	ResetPlan(13);

	private int type;

	PlanAction(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
