/*
 * Serializable question and answer strings with no accessors, so only code in this package can
 * reach them.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;

public class QuestionModel implements Serializable{
	String question;
	String answer;
	
}
