/*
 * Dialog kinds, each with a package-visible integer code; the first two use 101 and 102, the rest
 * 0 to 13 in declaration order.
 */
package com.drasato.recite.model;

/**
 * Dialog 类型
 * 
 */
public enum DialogType{
	Normal_Dialog		(101),
	Title_Default_Dialog(102),


	ProgressBarDialog	(0),
	ProgressDialog		(1),
	ImageDialog			(2),
	TextDialog			(3),
	SureDialog			(4),
	ButtonDialog		(5),
	AnimaImageDialog	(6),
	BlindDialog			(7),
	ToastTextDialog		(8),
	ToastImagaeDialog	(9),
	RoundProgressDialog	(10),
	GameLevelDialog		(11),
	EtcDialog			(12),
	TranslucentProgressDialog(13);


	int type;
	DialogType(int type) {
		this.type =type;
	}

}
